// Stand-in for the game engine: a console host. It runs the shown page's frames in real time,
// takes typed commands between frames and prints each frame as text.
package com.dorrenix.minifc.miniawt;

import com.dorrenix.minifc.gameengine.GamePage;
import com.dorrenix.minifc.gameengine.gui.InputPad;
import com.dorrenix.minifc.gameengine.sprite.Sprite;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public abstract class Application
{
	private GamePage page;

	public abstract void onCreate();

	/** Called for a template's menu item, and for the typed command goto. */
	public abstract void gotoPage(String template);

	/** Called when the name pad closes. */
	public abstract void onClose(Sprite workItem, String text, boolean bOK, String id);

	//-------------------------------------------------------------
	public static String LT_TEXT(String id, String text)
	{
		return text;
	}

	public static void sleep(int ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
		}
	}

	public static void playSound(String name)
	{
		System.out.println("sound " + name);
	}

	//-------------------------------------------------------------
	public void showPage(GamePage inPage)
	{
		page = inPage;
		page.getTicker().running = true;
	}

	/** One frame of the shown page, dt seconds after the last. */
	public void runFrame(float dt)
	{
		GamePage p = page;
		GamePage.Ticker t = p.getTicker();
		if (!t.running)
			return;
		p.preRender(dt);
		p.render(true);
		p.postRender(dt);
		for (t.idleTime += dt * 1000; t.idleTime >= t.idleTaskInterval; t.idleTime -= t.idleTaskInterval)
			p.doIdleTask(t.idleTaskInterval / 1000f);
	}

	/** Carries out a typed line and returns the frame as text. */
	public String command(String line)
	{
		if (InputPad.take(this, line))
			return page.toString();
		if (line.startsWith("goto "))
			gotoPage(line.substring(5).trim());
		else if (line.startsWith("click "))
			page.click(line.substring(6).trim());
		else if (line.startsWith("key "))
			page.pressKey(line.substring(4).trim());
		else if (line.trim().length() > 0)
			System.out.println("unknown command: " + line);
		return page.toString();
	}

	public static Application launch(String className) throws Exception
	{
		Application app = (Application)Class.forName(className).getDeclaredConstructor().newInstance();
		app.onCreate();
		return app;
	}

	public static void main(String[] args) throws Exception
	{
		final Vector lines = new Vector();
		Thread reader = new Thread()
		{
			public void run()
			{
				String line;
				try
				{
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
					while ((line = in.readLine()) != null && !line.trim().equals("quit"))
						lines.addElement(line);
				}
				catch (IOException e)
				{
				}
				lines.addElement(null);
			}
		};
		reader.setDaemon(true);
		reader.start();

		Application app = launch(args[0]);
		System.out.print(app.command(""));
		long last = System.currentTimeMillis();
		while (true)
		{
			while (lines.size() > 0)
			{
				String line = (String)lines.elementAt(0);
				lines.removeElementAt(0);
				if (line == null)
					return;
				System.out.print(app.command(line));
			}
			long now = System.currentTimeMillis();
			app.runFrame((now - last) / 1000f);
			last = now;
			sleep(10);
		}
	}
}
