/*
 * Sets up and ends the memory game. onCreate builds the Page and Canvas, then prepares the score
 * board and the name-entry pad before the base class starts. When a game ends, exitGame decides
 * whether to ask for a name. The pad answers through onClose, which stores the score and shows the
 * score board, or returns to the main entry page.
 */
package com.dorrenix.smartbunny.memorygame;

import com.dorrenix.minifc.gameengine.gui.InputPad;
import com.dorrenix.minifc.gameengine.logic.ScoreBoard;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.gdi.Color;
import com.dorrenix.smartbunny._gamebase.GenericApp;

public class App
	extends GenericApp
{

	public App() {
		reenterByGotoPage = true;
	}


	//////////////////////////////////////////////////////////////////////////
	// Override AWT event.

	//-------------------------------------------------------------
	public void exitGame(int reason)
	{
		boolean bIn, bShow;
		bIn = false;
		bShow = false;

		// Reason 4, reason 0 and a score of zero or less never lead to the name prompt. Otherwise
		// it appears only if willBeInHighScoreList accepts the score.
		if (reason != 4)
		{
			do
			{
				if (reason == 0)	break;
				if (score <= 0)	break;
				bShow = true;
				bIn = ScoreBoard.willBeInHighScoreList(score);
			} while(false);
		}
		if (bShow && bIn)
			InputPad.getUserInput(pCanvas, "SCORE_BOARD", null, "", Application.LT_TEXT("ENTER_NAME","Please enter your name"), 10, false);
		else {
			quitToPage("MainEntry.txt");
		}
	}

	public void onClose(Sprite workItem, String name, boolean bOK, String id) {
		// A cancelled pad or an empty name stores nothing.
		if (bOK && name.length()!=0) {
			ScoreBoard.addNewScore(name, score, null, null);
			quitToPage("ScoreBoard.txt");
		}
		else {
			quitToPage("MainEntry.txt");
		}
	}


	//////////////////////////////////////////////////////////////////////////
	// Override AWT event.

	//-------------------------------------------------------------
	public void onCreate()
	{
		// pPage & pCanvas are not initialized.
		int iColor;
		pPage = new Page(this);		// GenericPage
		pCanvas = new Canvas(this);	// GenericCanvas

		ScoreBoard.init(6, false);

		iColor = Color.getColor(40, 40, 40);
		InputPad.init(guiBase, iColor, "inputpad.gif", "btn.gif", "btnBig.gif");

		super.onCreate();
	}


}
