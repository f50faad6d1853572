/*
 * Plays App through the host stub with typed commands (goto, click, key) and timed frames, and
 * reads each returned text frame with regular expressions. frame adds its seconds to played. cards
 * and text pull textures, positions and texts out of a frame. clearLevel learns the faces from a
 * preview, waits for the cards to turn down and clicks each pair. Each test starts a fresh App
 * that is not bought.
 */
package com.dorrenix.smartbunny.memorygame;

import static org.junit.Assert.*;

import com.dorrenix.minifc.gameengine.logic.ScoreBoard;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Store;
import com.dorrenix.smartbunny._gamebase.GenericApp;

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
	private float played;

	@Before
	public void start() throws Exception
	{
		// Reset first, because tests set it to true and it would otherwise carry into the next
		// test.
		Store.setBoughtForTest(false);
		app = Application.launch("com.dorrenix.smartbunny.memorygame.App");
	}

	//-------------------------------------------------------------
	private String frame(float dt)
	{
		app.runFrame(dt);
		played += dt;
		return app.command("");
	}

	/** What each visible card shows, by sprite name. */
	private static Hashtable cards(String frame, int group)
	{
		Hashtable cards = new Hashtable();
		// A focus mark or a space, then the name, the position and the texture: "> sptPic3 40,80
		// back.png" gives "40,80" for group 2 and "back.png" for group 3.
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

	/** A card, its twin and a card that does not match it. */
	private static String[] matchAndOther(Hashtable faces)
	{
		String[] abc = new String[3];
		// Hashtable order decides the cards: abc[0] is any card, abc[1] its twin and abc[2] the
		// last card seen with another face.
		for (Object card : faces.keySet())
			if (abc[0] == null)
				abc[0] = (String)card;
			else
				abc[faces.get(card).equals(faces.get(abc[0])) ? 1 : 2] = (String)card;
		return abc;
	}

	private String untilFaceDown()
	{
		String f;
		// Each frame moves the game on 2 s, and the test fails after 30 frames without a card
		// back.
		for (int i = 0; !(f = frame(2)).contains("back.png"); i++)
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
			// put returns the earlier card with the same face, so each face's second card clicks
			// the pair; f is the frame after the last pair.
			Object twin = twins.put(faces.get(card), card);
			if (twin != null)
			{
				app.command("click " + twin);
				f = app.command("click " + card);
			}
		}
		return f;
	}

	private void playToEnd()
	{
		played = 0;
		String f = app.command("goto GameCanvas.txt");
		while (!clearLevel(f).contains("Game Over. You won!"))
			f = app.command("click btnOK");
	}

	/** Flips three cards of different pictures in turn: the flip that ends the trial, or 0. */
	private int flipUntilTrialOver()
	{
		// byFace keeps one card per face, so three holds cards of three different pictures; level
		// one's 6 cards give exactly three.
		Hashtable faces = cards(app.command("goto GameCanvas.txt"), 3), byFace = new Hashtable();
		for (Object card : faces.keySet())
			byFace.put(faces.get(card), card);
		Vector three = new Vector(byFace.values());
		untilFaceDown();
		// flips % 3 cycles through the three cards, so no two flips in a row match; a bought game
		// never stops within 40 flips and gives 0.
		for (int flips = 1; flips <= 40; flips++)
			if (app.command("click " + three.elementAt(flips % 3)).contains("The trial is over"))
				return flips;
		return 0;
	}

	//-------------------------------------------------------------
	@Test
	public void startShowsTheMainMenuSlidingIn()
	{
		String f = app.command("");
		assertTrue(f.startsWith("== MainEntry.txt\noffset "));
		// With a scaling of 1, each render takes 60 off 240, so four frames end the slide.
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
		// Fast comes before Slow, so the board ranks lower times first.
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

		String[] abc = matchAndOther(faces);
		String a = abc[0], b = abc[1], c = abc[2];
		// Clicking a twice makes no pair; a and c stay face up until the 0.4 s frame.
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
		// A third card clicked right after a mismatch turns the first two down at once.
		f = app.command("click " + b);
		assertEquals("back.png", cards(f, 3).get(a));
		assertEquals("back.png", cards(f, 3).get(c));
		// a now matches the open b; the repeated click changes nothing, and the pair stays up with
		// the score at 1.
		app.command("click " + a);
		app.command("click " + a);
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

		// before and after hold positions (group 2), so a changed value marks a card that moved;
		// faces holds the pictures from the level-six preview.
		Hashtable faces = cards(f, 3), before = cards(f, 2), after = cards(untilFaceDown(), 2);
		Vector moved = new Vector();
		for (Object card : before.keySet())
			if (!before.get(card).equals(after.get(card)))
				moved.addElement(card);
		assertEquals(2, moved.size());
		assertEquals(before.get(moved.elementAt(0)), after.get(moved.elementAt(1)));
		assertEquals(before.get(moved.elementAt(1)), after.get(moved.elementAt(0)));
		assertNotEquals(faces.get(moved.elementAt(0)), faces.get(moved.elementAt(1)));

		// leaving during level 7's first swap: the next game's preview still lasts 3 s
		clearLevel(f);
		app.command("click btnOK");
		frame(14);
		frame(0.5f);
		app.command("key BACK");
		frame(0.1f);
		app.command("goto GameCanvas.txt");
		frame(3);
		assertTrue(frame(0.1f).contains("back.png"));
	}

	@Test
	public void timeRunningOutLosesAndConfirmingGoesToTheMainMenu()
	{
		String preview = app.command("goto GameCanvas.txt");
		for (int i = 0; frame(5).indexOf("Time's up! Oh no, you lost!") < 0; i++)
			assertTrue(i < 10);
		// pairs found after the time ran out
		assertEquals("Time's up! Oh no, you lost!", text(clearLevel(preview), "txtMessage"));
		assertTrue(app.command("click btnOK").startsWith("== MainEntry.txt"));
	}

	@Test
	public void winAsksForANameWhenTheTimeEntersTheBoard()
	{
		Store.setBoughtForTest(true);
		ScoreBoard.addNewScore("Fast", 1, null, null);
		// Times of 1 and 100000 bracket any real game, so the new name lands between them.
		ScoreBoard.addNewScore("Slow", 100000, null, null);
		playToEnd();
		// the previews of the eight levels take 84 s
		int score = Math.round(played) - 84;
		app.command("click btnOK");
		String f = app.command("Zed");
		// E.g. 130.4 s played gives 130 - 84 = 46; the line after Zed's is its time cell, with the
		// name, the position and then the quoted time.
		assertTrue(f.matches("(?s)== ScoreBoard.txt.*\"Fast\".*\"Zed\"\\s+\\S+ \\S+ \"" + score + "\".*\"Slow\".*"));

		playToEnd();
		app.command("click btnOK");
		assertTrue(app.command("").startsWith("== MainEntry.txt"));
		assertFalse(app.command("goto ScoreBoard.txt").contains("name4"));

		// Six times of 1 fill the board ahead of any real game, so the win opens no name pad.
		for (int i = 0; i < 6; i++)
			ScoreBoard.addNewScore("Best", 1, null, null);
		playToEnd();
		assertTrue(app.command("click btnOK").startsWith("== MainEntry.txt"));
	}

	@Test
	public void keysFlipTheFocusedCardConfirmAndLeave()
	{
		String f = clearLevel(app.command("goto GameCanvas.txt"));
		// Clearing level one leaves the level-up box with its OK focused, so FIRE confirms it.
		assertTrue(f.contains("> btnOK"));
		String preview = app.command("key FIRE");
		assertEquals("2", text(preview, "txtLevel"));
		untilFaceDown();
		// RIGHT moves the focus onto a face-down card, which FIRE then turns to its preview
		// picture.
		Matcher m = Pattern.compile("> (sptPic\\d+) \\S+ back.png").matcher(app.command("key RIGHT"));
		assertTrue(m.find());
		f = app.command("key FIRE");
		assertEquals(cards(preview, 3).get(m.group(1)), cards(f, 3).get(m.group(1)));
		app.command("key BACK");
		assertTrue(frame(0.1f).startsWith("== MainEntry.txt"));
	}

	@Test
	public void trialStopsPlayPastTheFlipLimitUnlessBought()
	{
		// The 31st flip is the first past TRIAL_FLIP_LIMIT, so it ends the trial.
		assertEquals(GenericApp.TRIAL_FLIP_LIMIT + 1, flipUntilTrialOver());
		assertTrue(app.command("click btnOK").startsWith("== MainEntry.txt"));
		// no name pad is open to take the line
		assertTrue(app.command("Zed").startsWith("== MainEntry.txt"));
		Store.setBoughtForTest(true);
		// The same app's count is already past the limit, yet once the game is bought none of the
		// 40 flips stops play.
		assertEquals(0, flipUntilTrialOver());
	}
}
