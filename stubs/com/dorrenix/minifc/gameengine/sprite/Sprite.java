// Stand-in for the game engine: a sprite shows a texture or a text at a position.
package com.dorrenix.minifc.gameengine.sprite;

import com.dorrenix.minifc.gameengine.Texture;

public class Sprite
{
	public String name;
	public SceneSprite parent;
	public boolean visible = true;
	/** 0: not pickable. */
	public int guiType;
	public int status;
	public int x, y, width, height;
	public Texture texture;
	public String text;
	public int textSize;
	public Object userDefined;

	public Sprite(String inName, SceneSprite inParent)
	{
		name = inName;
		parent = inParent;
	}

	public boolean isPickable()
	{
		return visible && guiType != 0 && parent.visible;
	}

	public void setSize(int w, int h)
	{
		width = w;
		height = h;
	}

	public void setLocation(int inX, int inY)
	{
		x = inX;
		y = inY;
	}

	public void setTextures(Texture normal, Texture focused, Texture disabled)
	{
		texture = normal;
	}

	public void setText(String inText)
	{
		text = inText;
	}
}
