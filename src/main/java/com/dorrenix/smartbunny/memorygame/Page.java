/*
 * Handles the non-game pages. On the main entry page it animates the MainMenu text size every
 * frame. On the score board page it sets up a three-column table before the base loading runs,
 * then plays the page transition.
 */
package com.dorrenix.smartbunny.memorygame;

import com.dorrenix.minifc.gameengine.logic.ScoreBoard;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.smartbunny._gamebase.GenericPage;
import com.dorrenix.smartbunny._gamebase.MiscUtil;
import com.dorrenix.smartbunny._gamebase.pagetransition.PageTransition;

public class Page
	extends GenericPage
{

	public Page(App inApp){
		super(inApp);
	}

	////////////////////////////////////////////////////////////////////
	// implement Page
	private static float menuAnimTime = 0;

	public void preRender(float second)
	{
		if (getTemplateName().indexOf("MainEntry") != -1) {
			MiscUtil.changeSpriteTextSize(getScene("MainMenu"), 16, menuAnimTime);
			// menuAnimTime is static and only grows, so the animation carries on across visits.
			menuAnimTime += second;
		}
        
	}


	public void templateOnLoad()
	{
		if (getTemplateName().indexOf("ScoreBoard.txt") != -1) {
			String[] sortKeys = new String[3];
			sortKeys[0] = "name";
			sortKeys[1] = "score";
			sortKeys[2] = "date";

			String[] columns = new String[3];
			columns[0] = Application.LT_TEXT("NAME","Name");
			columns[1] = Application.LT_TEXT("TIME","Time(s)");
			columns[2] = Application.LT_TEXT("DATE","Date");

			int[] columnWidths = new int[3];
			// The widths 115, 80 and 115 make a table 310 wide.
			columnWidths[0] = 115;
			columnWidths[1] = 80;
			columnWidths[2] = 115;

			Sprite titleSpt = getSprite("sptScoreBoard");
			ScoreBoard.initDisplay(titleSpt, 3, sortKeys, columns, columnWidths, null, null);
		}

		super.templateOnLoad();

		PageTransition.performTransition(this, pApp.transitionMode);
	}

}
