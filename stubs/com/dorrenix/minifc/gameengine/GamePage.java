// Stand-in for the game engine: a page that loads a template, holds its scenes, takes taps and keys
// and prints itself as a text frame. A loaded template holds nothing: scenes and sprites are made
// when they are first asked for.
package com.dorrenix.minifc.gameengine;

import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Window;

import java.util.Vector;

public class GamePage
	extends Window
{
	public static class Ticker
	{
		public boolean running;
		public int idleTaskInterval = 1000;
		public float idleTime;
	}

	// How the page is drawn; the text frame shows offsetX and covered only.
	public boolean isAnimated;
	public boolean customFocusBox;
	public int offsetX;
	public boolean covered;

	private String templateName;
	private Vector scenes = new Vector();
	private Ticker ticker = new Ticker();
	private Sprite currentPickedSprite;
	private String key;

	//-------------------------------------------------------------
	public void onCreate()
	{
	}

	public void templateOnLoad()
	{
	}

	public void preRender(float second)
	{
	}

	public void render(boolean flip)
	{
	}

	public void postRender(float second)
	{
	}

	public void doIdleTask(float second)
	{
	}

	public void handleCanvasMouseEvent(Window win, int eventType, int x, int y)
	{
	}

	//-------------------------------------------------------------
	public void loadTemplate(String name)
	{
		templateName = name;
		scenes.removeAllElements();
		templateOnLoad();
	}

	public String getTemplateName()
	{
		return templateName;
	}

	public SceneSprite getScene(String name)
	{
		for (int i = 0; i < scenes.size(); i++)
			if (((SceneSprite)scenes.elementAt(i)).name.equals(name))
				return (SceneSprite)scenes.elementAt(i);
		SceneSprite scene = new SceneSprite(name);
		scenes.addElement(scene);
		return scene;
	}

	public Sprite getSprite(String name)
	{
		for (int i = 0; i < scenes.size(); i++)
		{
			Sprite spt = ((SceneSprite)scenes.elementAt(i)).findSprite(name);
			if (spt != null)
				return spt;
		}
		return getScene("page").getSprite(name);
	}

	public Ticker getTicker()
	{
		return ticker;
	}

	public void useCustomFocusBox()
	{
		customFocusBox = true;
	}

	public Sprite getCurrentPickedSprite()
	{
		return currentPickedSprite;
	}

	/** The last key pressed, once. */
	public String readKey()
	{
		String k = key;
		key = null;
		return k;
	}

	//-------------------------------------------------------------
	public void click(String name)
	{
		for (int i = 0; i < scenes.size(); i++)
		{
			Sprite spt = ((SceneSprite)scenes.elementAt(i)).findSprite(name);
			if (spt != null && spt.isPickable())
			{
				pick(spt);
				return;
			}
		}
		System.out.println("nothing to tap: " + name);
	}

	void pick(Sprite spt)
	{
		currentPickedSprite = spt;
		if (spt.parent.pFocusItemActiveListener != null)
			spt.parent.pFocusItemActiveListener.focusItemActive(spt);
		else
			handleCanvasMouseEvent(this, 0, spt.x, spt.y);
	}

	/** Arrows move the focus of the top-most scene that has something to pick; FIRE picks it. */
	public void pressKey(String name)
	{
		key = name;
		SceneSprite scene = null;
		Vector items = new Vector();
		for (int i = scenes.size() - 1; i >= 0 && items.size() == 0; i--)
		{
			scene = (SceneSprite)scenes.elementAt(i);
			for (int j = 0; j < scene.sprites.size(); j++)
				if (((Sprite)scene.sprites.elementAt(j)).isPickable())
					items.addElement(scene.sprites.elementAt(j));
		}
		if (items.size() == 0)
			return;
		int at = items.indexOf(scene.focusedItem);
		if (name.equals("FIRE") && at >= 0)
			pick(scene.focusedItem);
		else if (name.equals("UP") || name.equals("LEFT"))
			scene.focusedItem = (Sprite)items.elementAt((at <= 0 ? items.size() : at) - 1);
		else if (name.equals("DOWN") || name.equals("RIGHT"))
			scene.focusedItem = (Sprite)items.elementAt((at + 1) % items.size());
	}

	/** The frame as text. */
	public String toString()
	{
		StringBuffer b = new StringBuffer("== " + templateName + "\n");
		if (covered)
			return b.append("covered\n").toString();
		if (offsetX != 0)
			b.append("offset " + offsetX + "\n");
		for (int i = 0; i < scenes.size(); i++)
		{
			SceneSprite scene = (SceneSprite)scenes.elementAt(i);
			if (!scene.visible)
				continue;
			b.append("[" + scene.name + "]\n");
			for (int j = 0; j < scene.sprites.size(); j++)
			{
				Sprite spt = (Sprite)scene.sprites.elementAt(j);
				if (!spt.visible)
					continue;
				b.append((spt == scene.focusedItem ? "> " : "  ") + spt.name + " " + spt.x + "," + spt.y);
				if (spt.texture != null)
					b.append(" " + spt.texture.file);
				else if (spt.text != null)
					b.append(" \"" + spt.text + "\"");
				b.append("\n");
			}
		}
		return b.toString();
	}
}
