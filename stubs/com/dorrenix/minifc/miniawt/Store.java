// Stand-in for the game engine's app store: the game is not bought. Nothing but a test's own call
// to setBoughtForTest changes that.
package com.dorrenix.minifc.miniawt;

public class Store
{
	private static boolean bought = false;

	public static boolean isBought()
	{
		return bought;
	}

	public static void setBoughtForTest(boolean inBought)
	{
		bought = inBought;
	}
}
