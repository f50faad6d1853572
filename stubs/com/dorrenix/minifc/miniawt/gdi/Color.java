// Stand-in for the game engine: colours packed as RGB.
package com.dorrenix.minifc.miniawt.gdi;

public class Color
{
	public static int getColor(int r, int g, int b)
	{
		return (r << 16) | (g << 8) | b;
	}
}
