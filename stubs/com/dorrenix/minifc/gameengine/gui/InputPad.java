// Stand-in for the game engine's name pad: prints the prompt and takes the next typed line.
package com.dorrenix.minifc.gameengine.gui;

import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Window;

public class InputPad
{
	private static String padID;
	private static Sprite padItem;
	private static int padMaxLength;

	public static void init(SceneSprite guiBase, int color, String background, String button, String bigButton)
	{
		padID = null;
	}

	public static void getUserInput(Window parent, String id, Sprite workItem, String text, String prompt, int maxLength, boolean password)
	{
		System.out.println(prompt + ":");
		padID = id;
		padItem = workItem;
		padMaxLength = maxLength;
	}

	/** While the pad is open, the typed line is the text, confirmed; false when it is closed. */
	public static boolean take(Application app, String line)
	{
		if (padID == null)
			return false;
		String id = padID;
		padID = null;
		app.onClose(padItem, line.length() > padMaxLength ? line.substring(0, padMaxLength) : line, true, id);
		return true;
	}
}
