// Stand-in for the game engine: a scene holds sprites in drawing order and makes one when a name is
// first asked for.
package com.dorrenix.minifc.gameengine.sprite;

import java.util.Vector;

public class SceneSprite
	extends Sprite
{
	public Vector sprites = new Vector();
	public Sprite focusedItem;
	public FocusItemActiveListener pFocusItemActiveListener;

	public SceneSprite(String inName)
	{
		super(inName, null);
	}

	public Sprite findSprite(String name)
	{
		for (int i = 0; i < sprites.size(); i++)
			if (((Sprite)sprites.elementAt(i)).name.equals(name))
				return (Sprite)sprites.elementAt(i);
		return null;
	}

	public Sprite getSprite(String name)
	{
		Sprite spt = findSprite(name);
		if (spt == null)
		{
			spt = new Sprite(name, this);
			sprites.addElement(spt);
		}
		return spt;
	}
}
