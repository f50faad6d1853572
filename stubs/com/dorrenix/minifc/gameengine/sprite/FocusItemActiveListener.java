// Stand-in for the game engine: told when an item of a scene is tapped or picked with FIRE.
package com.dorrenix.minifc.gameengine.sprite;

public interface FocusItemActiveListener
{
	void focusItemActive(Sprite item);
}
