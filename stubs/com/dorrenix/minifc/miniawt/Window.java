// Stand-in for the game engine: the base of what draws on the screen.
package com.dorrenix.minifc.miniawt;

public class Window
{
}
