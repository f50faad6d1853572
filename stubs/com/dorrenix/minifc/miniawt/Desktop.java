// Stand-in for the game engine: the screen, at the virtual resolution.
package com.dorrenix.minifc.miniawt;

public class Desktop
{
	/** 16.16 fixed point: 0x10000 is 1. */
	public static int scaling = 0x10000;

	public static int virtualToDesktop(int v)
	{
		return (int)((long)v * scaling >> 16);
	}
}
