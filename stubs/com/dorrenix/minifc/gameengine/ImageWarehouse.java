// Stand-in for the game engine: hands out one texture per path and file.
package com.dorrenix.minifc.gameengine;

import java.util.Hashtable;

public class ImageWarehouse
{
	private Hashtable textures = new Hashtable();

	public Texture getTexture(String path, String file, boolean keepInMemory)
	{
		Texture t = (Texture)textures.get(path + file);
		if (t == null)
		{
			t = new Texture(file);
			textures.put(path + file, t);
		}
		return t;
	}
}
