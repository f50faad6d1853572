// Stand-in for the game engine: a texture holds only its file name; no picture is read.
package com.dorrenix.minifc.gameengine;

public class Texture
{
	public String file;

	Texture(String inFile)
	{
		file = inFile;
	}
}
