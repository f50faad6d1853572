package com.dorrenix.smartbunny._gamebase.pagetransition;

import com.dorrenix.minifc.gameengine.GamePage;
import com.dorrenix.minifc.miniawt.Desktop;

/**
 * Mode 0 shows a page at once; any other slides its content in from the side, a step each frame.
 */
public class PageTransition
{
	private static final int SLIDE_DISTANCE = 240;
	private static final int SLIDE_STEP = 60;

	public static void performTransition(GamePage page, int mode)
	{
		page.covered = false;
		page.offsetX = (mode == 0) ? 0 : Desktop.virtualToDesktop(SLIDE_DISTANCE);
	}

	/** Nothing of the page is drawn while its content changes, until performTransition. */
	public static void performPreloadingTransition(GamePage page, int mode)
	{
		page.covered = true;
	}

	/** Called by the page's render. */
	public static void slide(GamePage page)
	{
		page.offsetX = Math.max(0, page.offsetX - Desktop.virtualToDesktop(SLIDE_STEP));
	}
}
