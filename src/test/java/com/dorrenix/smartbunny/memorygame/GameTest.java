package com.dorrenix.smartbunny.memorygame;

import static org.junit.Assert.*;

import com.dorrenix.minifc.gameengine.logic.ScoreBoard;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Store;

import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs, played through App as the host starts it, with the host's own commands and frames.
 */
public class GameTest
{
	private Application app;

	@Before
	public void start() throws Exception
	{
		Store.setBoughtForTest(false);
		app = Application.launch("com.dorrenix.smartbunny.memorygame.App");
	}

	//-------------------------------------------------------------
	private String frame(float dt)
	{
		app.runFrame(dt);
		return app.command("");
	}

	/** What each visible card shows, by sprite name. */
	private static Hashtable cards(String frame, int group)
	{
		Hashtable cards = new Hashtable();
		Matcher m = Pattern.compile("[ >] (sptPic\\d+) (\\S+) (\\S+)").matcher(frame);
		while (m.find())
			cards.put(m.group(1), m.group(group));
		return cards;
	}

	private static String text(String frame, String sprite)
	{
		Matcher m = Pattern.compile(sprite + " \\S+ \"(.*)\"").matcher(frame);
		return m.find() ? m.group(1) : null;
	}

	private String untilFaceDown()
	{
		String f;
		for (int i = 0; !(f = frame(1)).contains("back.png"); i++)
			assertTrue(i < 30);
		return f;
	}

	/** Turns every pair of the level up, from what the preview showed. */
	private String clearLevel(String preview)
	{
		Hashtable faces = cards(preview, 3);
		untilFaceDown();
		Hashtable twins = new Hashtable();
		String f = null;
		for (Object card : faces.keySet())
		{
			Object twin = twins.put(faces.get(card), card);
			if (twin != null)
			{
				app.command("click " + twin);
				f = app.command("click " + card);
			}
		}
		return f;
	}

	//-------------------------------------------------------------
	@Test
	public void startShowsTheMainMenuSlidingIn()
	{
		String f = app.command("");
		assertTrue(f.startsWith("== MainEntry.txt\noffset "));
		for (int i = 0; i < 4; i++)
			f = frame(0.1f);
		assertEquals("== MainEntry.txt\n[MainMenu]\n", f);
	}

	@Test
	public void scoreBoardShowsTitlesAndEntriesInRankOrder()
	{
		ScoreBoard.addNewScore("Slow", 300, null, null);
		ScoreBoard.addNewScore("Fast", 120, null, null);
		String f = app.command("goto ScoreBoard.txt");
		assertTrue(f.matches("(?s).*\"Name\".*\"Time\\(s\\)\".*\"Date\".*\"Fast\".*\"120\".*\"Slow\".*\"300\".*"));
	}

	@Test
	public void levelOnePreviewsThenCountsDownAndMatchesPairs()
	{
		String f = app.command("goto GameCanvas.txt");
		Hashtable faces = cards(f, 3);
		assertEquals(6, faces.size());
		assertFalse(f.contains("back.png"));
		assertEquals("1", text(f, "txtLevel"));
		f = untilFaceDown();
		assertEquals(6, cards(f, 3).size());
		assertFalse(f.matches("(?s).*sptPic\\d+ \\S+ p\\d.*"));
		int time = Integer.parseInt(text(f, "txtTime"));
		assertTrue(time > 20 && time <= 30);
		assertTrue(Integer.parseInt(text(frame(1), "txtTime")) < time);

		// a and b match, c does not
		Vector names = new Vector(faces.keySet());
		String a = (String)names.elementAt(0), b = null, c = null;
		for (int i = 1; i < names.size(); i++)
			if (faces.get(names.elementAt(i)).equals(faces.get(a)))
				b = (String)names.elementAt(i);
			else
				c = (String)names.elementAt(i);
		app.command("click " + a);
		app.command("click " + a);
		f = app.command("click " + c);
		assertEquals(faces.get(c), cards(f, 3).get(c));
		assertEquals(faces.get(a), cards(f, 3).get(a));
		f = frame(0.4f);
		assertEquals("back.png", cards(f, 3).get(a));
		assertEquals("back.png", cards(f, 3).get(c));

		app.command("click " + a);
		app.command("click " + c);
		f = app.command("click " + b);
		assertEquals("back.png", cards(f, 3).get(a));
		assertEquals("back.png", cards(f, 3).get(c));
		app.command("click " + a);
		f = app.command("click " + a);
		f = frame(1);
		assertEquals("1", text(f, "txtScore"));
		assertEquals(faces.get(a), cards(f, 3).get(a));
		assertEquals(faces.get(b), cards(f, 3).get(b));
	}

	@Test
	public void levelUpStartsTheNextLayoutAndLevelSixSwapsTwoPictures()
	{
		Store.setBoughtForTest(true);
		String f = clearLevel(app.command("goto GameCanvas.txt"));
		assertEquals("Level up!", text(f, "txtMessage"));
		f = app.command("click btnOK");
		assertEquals("2", text(f, "txtLevel"));
		assertEquals(10, cards(f, 3).size());
		for (int level = 2; level < 6; level++)
		{
			clearLevel(f);
			f = app.command("click btnOK");
		}
		assertEquals("6", text(f, "txtLevel"));

		Hashtable faces = cards(f, 3), before = cards(f, 2), after = cards(untilFaceDown(), 2);
		Vector moved = new Vector();
		for (Object card : before.keySet())
			if (!before.get(card).equals(after.get(card)))
				moved.addElement(card);
		assertEquals(2, moved.size());
		assertEquals(before.get(moved.elementAt(0)), after.get(moved.elementAt(1)));
		assertEquals(before.get(moved.elementAt(1)), after.get(moved.elementAt(0)));
		assertNotEquals(faces.get(moved.elementAt(0)), faces.get(moved.elementAt(1)));
	}

	@Test
	public void timeRunningOutLosesAndConfirmingGoesToTheMainMenu()
	{
		app.command("goto GameCanvas.txt");
		for (int i = 0; frame(5).indexOf("Time's up! Oh no, you lost!") < 0; i++)
			assertTrue(i < 10);
		assertTrue(app.command("click btnOK").startsWith("== MainEntry.txt"));
	}
}
