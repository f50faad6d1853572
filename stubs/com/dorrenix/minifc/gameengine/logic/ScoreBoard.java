// Stand-in for the game engine's high-score list, kept in memory for the run.
package com.dorrenix.minifc.gameengine.logic;

import com.dorrenix.minifc.gameengine.sprite.Sprite;

import java.time.LocalDate;
import java.util.Hashtable;
import java.util.Vector;

public class ScoreBoard
{
	private static final int ROW_HEIGHT = 20;

	private static Vector entries = new Vector();
	private static int maxEntries;
	private static boolean higherIsBetter;

	public static void init(int inMaxEntries, boolean inHigherIsBetter)
	{
		entries.removeAllElements();
		maxEntries = inMaxEntries;
		higherIsBetter = inHigherIsBetter;
	}

	private static int rankOf(int score)
	{
		int i = 0;
		while (i < entries.size())
		{
			int other = ((Integer)((Hashtable)entries.elementAt(i)).get("score")).intValue();
			if (higherIsBetter ? score > other : score < other)
				break;
			i++;
		}
		return i;
	}

	public static boolean willBeInHighScoreList(int score)
	{
		return rankOf(score) < maxEntries;
	}

	public static void addNewScore(String name, int score, String detail, Object userData)
	{
		Hashtable entry = new Hashtable();
		entry.put("name", name);
		entry.put("score", Integer.valueOf(score));
		entry.put("date", LocalDate.now().toString());
		entries.insertElementAt(entry, rankOf(score));
		if (entries.size() > maxEntries)
			entries.setSize(maxEntries);
	}

	/** The sprite's scene shows a header row of the titles, then a row an entry. */
	public static void initDisplay(Sprite spt, int columns, String[] keys, String[] titles, int[] widths, Object font, Object colors)
	{
		for (int row = 0; row <= entries.size(); row++)
		{
			int x = spt.x;
			for (int c = 0; c < columns; c++)
			{
				Sprite cell = spt.parent.getSprite(keys[c] + row);
				cell.setLocation(x, spt.y + row * ROW_HEIGHT);
				cell.setText(row == 0 ? titles[c] : "" + ((Hashtable)entries.elementAt(row - 1)).get(keys[c]));
				x += widths[c];
			}
		}
	}
}
