/*
 * Runs the game page's message box and its exits. showMessageBox stores an id and text, fills the
 * box, focuses its OK item and shows it. Activating that item hides the box and hands the stored
 * id to handleMsgBoxMouseEvent, which exits for game-over and trial-over ids. exitGame goes
 * through the app, whose quitToPage stops this canvas's ticker before changing page. printFPS
 * writes a frame rate once a second.
 */
package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.gameengine.ImageWarehouse;
import com.dorrenix.minifc.gameengine.sprite.FocusItemActiveListener;
import com.dorrenix.minifc.gameengine.sprite.SceneSprite;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Application;

/**
 * Game page base: score, time and level sprites, sounds, the message box and the canvas's ticker.
 */
public class GenericCanvas
	extends GenericPage
	implements FocusItemActiveListener
{
	public SceneSprite sceneGame, sceneHelp, sceneMsgBox;
	public Sprite sptScore, sptTime, sptLevel;
	public boolean isGameInitialized;
	public ImageWarehouse imageWarehouse = new ImageWarehouse();

	/**
	 * Kept so that focusItemActive can report the box after it is hidden.
	 */
	private String msgBoxID, msgBoxText;
	private long fpsStart;
	private int fpsFrames;

	public GenericCanvas(GenericApp inApp)
	{
		super(inApp);
	}

	//-------------------------------------------------------------
	public void printTime(float seconds)
	{
		// The cast truncates, so 29.8 s shows 29.
		MiscUtil.printToSprite(sptTime, (int)seconds);
	}

	public void printFPS()
	{
		long now = System.currentTimeMillis();
		fpsFrames++;
		if (now - fpsStart >= 1000)
		{
			// The rate is an integer: 45 frames over 1125 ms gives 45000 / 1125 = 40.
			MiscUtil.printToSprite(sceneGame.getSprite("txtFPS"), (int)(fpsFrames * 1000 / (now - fpsStart)));
			fpsStart = now;
			fpsFrames = 0;
		}
	}

	public void playSound(String name)
	{
		playSound(name, true);
	}

	public void playSound(String name, boolean interrupt)
	{
		Application.playSound(name);
	}

	//-------------------------------------------------------------
	public void showMessageBox(String msg, String msgID, int type)
	{
		msgBoxID = msgID;
		msgBoxText = msg;
		sceneMsgBox.getSprite("txtMessage").setText(msg);
		Sprite ok = sceneMsgBox.getSprite("btnOK");
		ok.setText(Application.LT_TEXT("OK", "OK"));
		ok.guiType = 1;
		sceneMsgBox.focusedItem = ok;
		sceneMsgBox.visible = true;
	}

	public void showTrialOverMsgBox()
	{
		showMessageBox(Application.LT_TEXT("TRIAL_OVER", "The trial is over. Buy the game to play on."), "TRIAL_OVER", 0);
	}

	/** The message box's OK item, tapped or picked with FIRE. */
	public void focusItemActive(Sprite item)
	{
		// The box is hidden before the dispatch, so ids that lead nowhere still close it.
		sceneMsgBox.visible = false;
		handleMsgBoxMouseEvent(msgBoxID, msgBoxText);
	}

	public void handleMsgBoxMouseEvent(String msgID, String text)
	{
		if (msgID.equals("GAME_OVER_WON") || msgID.equals("GAME_OVER_LOST"))
			exitGame(1);
		else if (msgID.equals("TRIAL_OVER"))
			exitGame(4);
	}

	public void exitGame(int reason)
	{
		// GenericApp's exitGame returns to MainEntry.txt whatever the reason.
		pApp.exitGame(reason);
	}

	//-------------------------------------------------------------
	public void startCanvas()
	{
		getTicker().running = true;
	}

	public void stopCanvas()
	{
		getTicker().running = false;
	}

	public void _handleKeyboard(float interval)
	{
		if ("BACK".equals(readKey()))
			exitGame(0);
	}
}
