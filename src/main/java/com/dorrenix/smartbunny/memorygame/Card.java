/*
 * A grid card that holds its front photo, its sprite and whether it is face up, and switches the
 * sprite between the front and a back texture shared by all cards.
 */
package com.dorrenix.smartbunny.memorygame;

import com.dorrenix.minifc.gameengine.Texture;
import com.dorrenix.minifc.gameengine.sprite.Sprite;

public class Card 
{
	public static void setBackTexture(Texture texture)
	{
		backTexture = texture;
	}
    
	/**
	 * Unplaced cards are ignored; guiType becomes 0 when the card is face up and 1 when it is face
	 * down.
	 */
	public void flip()
	{
		if (spt == null)
			return;

		Texture texture;
		if (flipped)
			texture = backTexture;
		else
			texture = textureFront;

		spt.setTextures( texture, texture, null );
		flipped = !flipped;
		spt.guiType = flipped ? 0 : 1;
	}
    
	public void reset()
	{
		flipped = false;
		spt = null;
	}
    
	public Card(Texture picTexture)
	{
		textureFront = picTexture;
		reset();
	}
    
	public Card() {
		reset();
	}

	public boolean flipped; // whether the front of the card is shown
	public Texture textureFront;
	public Sprite spt;
	private static Texture backTexture;
    
};
