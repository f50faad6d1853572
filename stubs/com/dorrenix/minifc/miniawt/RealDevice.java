// Stand-in for the game engine: the device, a console with no touch screen.
package com.dorrenix.minifc.miniawt;

public class RealDevice
{
	public static boolean hasTouchScreen = false;
	public static int osType = 0;
}
