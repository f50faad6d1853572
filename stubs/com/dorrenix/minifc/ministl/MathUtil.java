// Stand-in for the game engine's maths helpers.
package com.dorrenix.minifc.ministl;

import java.util.Random;

public class MathUtil
{
	private static Random rand = new Random();

	/** A random int from a to b, both included. */
	public static int random(int a, int b)
	{
		return a + rand.nextInt(b - a + 1);
	}
}
