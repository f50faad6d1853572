package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Store;

/**
 * Application base: the main page and the game canvas, page changes and the trial's flip count.
 */
public class GenericApp
	extends Application
{
	/** Card flips allowed before the trial stops play; a whole game needs 124 at the least. */
	public static final int TRIAL_FLIP_LIMIT = 30;

	public boolean reenterByGotoPage;
	public int score;
	public float playTime;
	public int transitionMode = 1;
	public GenericPage pPage;
	public GenericCanvas pCanvas;
	public SceneSprite guiBase = new SceneSprite("guiBase");
	private int actionCount;

	//-------------------------------------------------------------
	public void onCreate()
	{
		pPage.onCreate();
		pCanvas.onCreate();
		gotoPage("MainEntry.txt");
	}

	//-------------------------------------------------------------
	public void gotoPage(String template)
	{
		GenericPage page = template.equals("GameCanvas.txt") ? pCanvas : pPage;
		// Without reenterByGotoPage a page that holds the template already is resumed as it is.
		if (reenterByGotoPage || !template.equals(page.getTemplateName()))
			page.loadTemplate(template);
		showPage(page);
	}

	public void quitToPage(String template)
	{
		pCanvas.stopCanvas();
		gotoPage(template);
	}

	//-------------------------------------------------------------
	public void exitGame(int reason)
	{
		quitToPage("MainEntry.txt");
	}

	public void onClose(Sprite workItem, String text, boolean bOK, String id)
	{
	}

	/** Counts a card flip; true when the trial is over. */
	public boolean updateActionCounter()
	{
		return ++actionCount > TRIAL_FLIP_LIMIT && !Store.isBought();
	}
}
