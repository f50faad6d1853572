package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.ministl.MathUtil;

import java.util.Vector;

public class MiscUtil
{
	/** The scene's texts pulse two points either side of size, once a second. */
	public static void changeSpriteTextSize(SceneSprite scene, int size, float time)
	{
		int now = size + (int)Math.round(2 * Math.sin(time * 2 * Math.PI));
		for (int i = 0; i < scene.sprites.size(); i++)
		{
			Sprite spt = (Sprite)scene.sprites.elementAt(i);
			if (spt.text != null)
				spt.textSize = now;
		}
	}

	public static void printToSprite(Sprite spt, int value)
	{
		spt.setText("" + value);
	}

	/** Random order, in place. */
	public static void scrambleList(Vector list)
	{
		for (int i = list.size() - 1; i > 0; i--)
		{
			int j = MathUtil.random(0, i);
			Object o = list.elementAt(i);
			list.setElementAt(list.elementAt(j), i);
			list.setElementAt(o, j);
		}
	}

	/** Drawn last in its scene. */
	public static void bringToTop(Sprite spt)
	{
		spt.parent.sprites.removeElement(spt);
		spt.parent.sprites.addElement(spt);
	}
}
