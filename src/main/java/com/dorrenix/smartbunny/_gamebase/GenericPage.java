/*
 * Base page for the app's pages: each render first steps the page's slide toward offset 0, then
 * lets the engine draw.
 */
package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.gameengine.GamePage;
import com.dorrenix.smartbunny._gamebase.pagetransition.PageTransition;

public class GenericPage
	extends GamePage
{
	public GenericApp pApp;

	public GenericPage(GenericApp inApp)
	{
		pApp = inApp;
	}

	//-------------------------------------------------------------
	public void render(boolean flip)
	{
		PageTransition.slide(this);
		super.render(flip);
	}
}
