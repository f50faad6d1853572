/*
 * Runs the memory game board, a 4 by 5 grid of card sprites played over eight levels driven frame
 * by frame. Each level starts with its cards face up for a preview. From level six, some cards
 * then trade places in one-second animations, after which all cards turn down and the timed round
 * begins. Clicks flip cards through Card and compare them in pairs; a match calls checkRoundEnd,
 * whose LEVEL_OVER_WON message box reply starts the next level. preRender moves between these
 * phases, while postRender advances playTime and timeLeft.
 */
package com.dorrenix.smartbunny.memorygame;

import com.dorrenix.minifc.gameengine.Texture;
import com.dorrenix.minifc.gameengine.sprite.Sprite;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Desktop;
import com.dorrenix.minifc.miniawt.RealDevice;
import com.dorrenix.minifc.miniawt.Window;
import com.dorrenix.minifc.ministl.MathUtil;
import com.dorrenix.smartbunny._gamebase.GenericCanvas;
import com.dorrenix.smartbunny._gamebase.MiscUtil;
import com.dorrenix.smartbunny._gamebase.pagetransition.PageTransition;

import java.util.Vector;

public class Canvas
	extends GenericCanvas
{

	/**
	 * Swap animation state, static and so shared by every Canvas. A non-null firstMovingSprite
	 * means a swap is in progress, and pauseTimer holds what is left of the gap after each swap.
	 */
	private static int moveStartX, moveStartY;
	private static int moveEndX, moveEndY;
	private static float moveProgress;
	private static Sprite firstMovingSprite;
	private static Sprite secondMovingSprite;
	private static float pauseTimer;

	static {
		firstMovingSprite = null;
		secondMovingSprite = null;
		pauseTimer = 0;
	}


	Canvas( App inParent ) {
		super( inParent );
	}		

	//////////////////////////////////////////////////////////////////////////
	// implement GenericCanvas
    
	public void templateOnLoad() {
		super.templateOnLoad();

		if (getTemplateName().indexOf("GameCanvas.txt") != -1)
		{
			currentLevel = 0;
			matchCount = 0;
			// A game left during its swaps must not carry them into this one.
			moveQueue.removeAllElements();
			firstMovingSprite = null;
			pauseTimer = 0;

			sceneGame = getScene("sceneGame");
			sceneHelp = getScene("sceneHelp");
			sceneMsgBox = getScene("sceneMessageBox");

			sceneMsgBox.pFocusItemActiveListener = this;
			useCustomFocusBox();

			// sprite to display content;
			sptScore = sceneGame.getSprite("txtScore");
			sptTime = sceneGame.getSprite("txtTime");
			sptLevel = sceneGame.getSprite("txtLevel");

			int padding, cardSize, i, j;
			Texture texturePhoto, textureCardBack;
			String imgpath, imgfile;
			if (Desktop.scaling > 0x10000)
				imgpath = "GUI/photo.HiRes/";
			else
				imgpath = "GUI/photo/";

			textures.removeAllElements();
			for (i=0; i<10; i++) {
				imgfile = "p" + (i + 1) + ".png";
				texturePhoto = imageWarehouse.getTexture(imgpath, imgfile, false);
				textures.addElement(texturePhoto);
			}
			textureCardBack = imageWarehouse.getTexture( imgpath, "back.png", false );
			Card.setBackTexture(textureCardBack);

			// 左空15像素
			padding = Desktop.virtualToDesktop(15);
			// 上空35像素
			int topPadding = Desktop.virtualToDesktop(35);
			// 每张牌40像素（含padding)
			cardSize = Desktop.virtualToDesktop(40);
			String cardName;
			Sprite sprite;
			// Cards sit edge to edge: sptPic13 (row 2, column 3) goes to x = padding + 3*cardSize,
			// y = topPadding + 2*cardSize.
			for (i=0; i<4; i++)
			{
				for (j=0; j<5; j++)
				{
					cardName = "sptPic" + (i * 5 + j);
					sprite = sceneGame.getSprite( cardName );
					sprite.setSize(cardSize, cardSize);
					sprite.setLocation(padding + j * (cardSize), topPadding + i * (cardSize));
				}
			}

			String sheepPath;
			if (Desktop.scaling > 0x10000)
				sheepPath = "GUI/head.HiRes/";
			else
				sheepPath = "GUI/head/";
			for (i=0; i<7; i++)
			{
				cardName = "sptHead" + i;
				sprite = sceneGame.getSprite( cardName );
				imgfile = "head" + i + ".png";
				Texture textureSheep = imageWarehouse.getTexture(sheepPath, imgfile, false);
				sprite.setTextures(textureSheep, textureSheep, null);
			}

			pApp.playTime = 0;
			pApp.score = 0;
			isGameInitialized = true;
			startLevel();
		}
	}

	//-----------------------------------------------------------
	public void onCreate()
	{
		super.onCreate();

		isAnimated = true;
		getTicker().idleTaskInterval = 1000;

		int i, j;
		textures = new Vector();
		cards = new Vector();
		flippedCards = new Vector();
		moveQueue = new Vector();
		// One Card per cell, indexed row*5 + column like the sptPic names, reused on every level.
		for (i=0; i<4; i++)
		{
			for (j=0; j<5; j++)
			{
				cards.addElement(new Card());
			}
		}

		for (i=0; i<levels.length; i++)
			levels[i] = new Level();

		levels[0].previewTime = 3;
		levels[1].previewTime = 6;
		levels[2].previewTime = 8;
		levels[3].previewTime = 11;
		levels[4].previewTime = levels[5].previewTime = levels[6].previewTime = levels[7].previewTime = 14;

		levels[0].timeLimit = 10;
		levels[1].timeLimit = 20;
		levels[2].timeLimit = 30;
		levels[3].timeLimit = 40;
		levels[4].timeLimit = levels[5].timeLimit = levels[6].timeLimit = levels[7].timeLimit = 50;

		// Levels 4 to 7 fill all 20 cells. Levels 0 to 3 start empty and get smaller shapes below:
		// 6, 10, 12 and 16 cards. Every count is even, so each card gets a partner.
		for (i=0; i<levels.length; i++)
		{
			boolean bVisible = (i > 3);
			for (int r=0; r<4; r++)
				for (int c=0; c<5; c++)
					levels[i].layout[r][c] = bVisible;
		}

		for (i=1; i<=2; i++)
			for (j=1; j<=3; j++)
				levels[0].layout[i][j] = true;

		for (i=1; i<=2; i++)
			for (j=0; j<=4; j++)
				levels[1].layout[i][j] = true;

		for (i=0; i<=3; i++)
			for (j=1; j<=3; j++)
				levels[2].layout[i][j] = levels[3].layout[i][j] = true;

		levels[3].layout[2][4] = levels[3].layout[2][0]
							   = levels[3].layout[1][4] = levels[3].layout[1][0] = true;
	}

	//------------------------------------------------------------------
	void startLevel()
	{
		int i, j;
		// From here on currentLevel is 1-based, hence levels[currentLevel-1].
		currentLevel++;
		timerRunning = false;
		timeLeft = levels[currentLevel-1].previewTime;
		printTime(timeLeft);
		playSound("enterLevel");
		MiscUtil.printToSprite(sptLevel, currentLevel);
		sceneGame.focusedItem = null;

		for (i=0; i<4; i++)
			for (j=0; j<5; j++)
				((Card)(cards.elementAt(i*5+j))).reset();
		clearFlipped();

		// After the ten photos are shuffled, each visible cell adds textures[size/2], giving
		// photos 0,0,1,1,2,2 and so on. For example, level 0's six cells get three photos twice
		// each.
		MiscUtil.scrambleList(textures);
		Vector picPairs = new Vector();
		for (i=0; i<4; i++)
			for (j=0; j<5; j++)
				if (levels[currentLevel-1].layout[i][j])
					picPairs.addElement(textures.elementAt(picPairs.size()>>1));

		MiscUtil.scrambleList(picPairs);
		Vector randVisiblePairs = new Vector();
		Sprite sprite;
		for (i=0; i<4; i++)
		{
			for (j=0; j<5; j++)
			{
				sprite = getSprite("sptPic" + (i * 5 + j));
				sprite.visible = levels[currentLevel-1].layout[i][j];
				// Placed cards are linked to their sprite both ways and turned face up for the
				// preview. Hidden cells keep spt null, so flip and checkRoundEnd skip them.
				if (sprite.visible)
				{
					Texture texture = (Texture)(picPairs.elementAt(picPairs.size()-1));
					picPairs.removeElementAt(picPairs.size()-1);
					Card card = (Card)cards.elementAt(i*5+j);
					card.textureFront = texture;
					card.spt = sprite;
					sprite.userDefined = card;
					card.flip();
					randVisiblePairs.addElement(card);
				}
			}
		}

		// Levels 6, 7 and 8 queue 2, 4 and 6 sprites, that is 1, 2 and 3 swaps.
		if (currentLevel > 5)
		{
			int n = randVisiblePairs.size() >> 1;	// how many pairs to deal with
			int s = (currentLevel-5)<<1;	// how many cards will be swapped
			MiscUtil.scrambleList(randVisiblePairs);
			// The shuffled list is read in pairs (0,1), (2,3) and so on. If a pair shows the same
			// photo, its second card trades with the one at first+3, or index 1 past the end, so
			// the pair then shows two different photos. The next pair is skipped.
			for (i=0; i<n; i++)
			{
				int first = i << 1;
				Card card1 = (Card)(randVisiblePairs.elementAt(first));
				Card card2 = (Card)(randVisiblePairs.elementAt(first+1));
				if (card1.textureFront == card2.textureFront)
				{
					int pos = first+3;
					if (pos > randVisiblePairs.size())
						pos = 1;
					randVisiblePairs.setElementAt(randVisiblePairs.elementAt(pos), first+1);
					randVisiblePairs.setElementAt(card2, pos);
					i++;
				}
			}
			for (i=0; i<s; i++)
				moveQueue.addElement(((Card)randVisiblePairs.elementAt(i)).spt);
		}

		PageTransition.performTransition(this, pApp.transitionMode);
		startCanvas();
	}

	//------------------------------------------------------------------
	void checkRoundEnd()
	{
		int i;
		boolean complete = true;
		for (i=0; i<cards.size(); i++)
		{
			Card card = (Card)(cards.elementAt(i));
			if (card.spt != null)
			{
				if (!card.flipped)
				{
					complete = false;
					break;
				}
			}
		}

		// Nothing is decided while a placed card is still face down and time remains.
		if (!complete && timeLeft>0)
			return;

		stopCanvas();

		String msg, sound, msgID;
		// Pairs found after the time ran out don't win the level.
		if (complete && timeLeft > 0)
		{
			if (currentLevel == levels.length)
			{
				// the score is calculated in this way
				pApp.score = (int)(pApp.playTime + 0.5f);
				// The preview times (3+6+8+11+4*14 = 84) are taken off because playTime also ran
				// during previews. For example, a playTime of 250.6 gives 251 - 84 = 167.
				for (i=0; i<levels.length; i++)
					pApp.score -= levels[i].previewTime;

				msg = Application.LT_TEXT("GAME_OVER_WON","Game Over. You won!");
				sound = "win";
				msgID = "GAME_OVER_WON";
			}
			else
			{
				msg = Application.LT_TEXT("LEVEL_UP","Level up!");
				msgID = "LEVEL_OVER_WON";
				sound = "levelFinish";
			}
		}
		else
		{
			msg = Application.LT_TEXT("GAME_OVER_LOST","Time's up! Oh no, you lost!");
			sound = "lose";
			msgID = "GAME_OVER_LOST";
		}


		playSound(sound);
		if (timeLeft < 0)
			timeLeft = 0;
		printTime(timeLeft);
		showMessageBox(msg, msgID, 0);
	}

	//------------------------------------------------------------------
	/* click callback from message box */
	public void handleMsgBoxMouseEvent(String msgID, String text)
	{
		if (0 == msgID.compareTo("LEVEL_OVER_WON"))
		{
			if (currentLevel < levels.length)
			{
				PageTransition.performPreloadingTransition(this, pApp.transitionMode);
				startLevel();
			}
			else
			{
				exitGame(1);
			}
		}
		else
			super.handleMsgBoxMouseEvent(msgID, text);
    }

	//------------------------------------------------------------------
	void clearFlipped()
	{
		hideDelay = 0;
		flippedCards.removeAllElements();
	}

	//------------------------------------------------------------------
	void hideFlippedCards()
	{
		int i;
		for (i=0; i<flippedCards.size(); i++)
		{
			((Card)(flippedCards.elementAt(i))).flip();
		}
		clearFlipped();
	}
    
	//------------------------------------------------------------------
	public void doIdleTask(float second)
	{
		if (!isGameInitialized)
			return;

		printTime(timeLeft);

		// When an idle tick falls on an even whole playTime, one random head toggles: status 1
		// raises it to y = -2 with a pop, and status 0 drops it to y = 5.
		if (((int)pApp.playTime & 1) == 0)
		{
			int rnd = MathUtil.random(0,6);
			String sheep = "sptHead" + rnd;
			Sprite sprite = sceneGame.getSprite(sheep);
			sprite.status = (sprite.status==0) ? 1 : 0;
			sprite.y = Desktop.virtualToDesktop((sprite.status == 0) ? 5 : -2);
			if (sprite.status == 1)
				playSound("pop", false);
		}
	}

	//------------------------------------------------------------------
	public void handleCanvasMouseEvent(Window win, int eventType,
							 int x, int y)
	{
		Sprite sprite = getCurrentPickedSprite();
		if (sprite.name.indexOf("sptPic") != -1)
		{
			// A click while a mismatched pair is still shown hides that pair first, so
			// flippedCards restarts with this card.
			if (hideDelay > 0)
				hideFlippedCards();

			Card card = (Card)(sprite.userDefined);
			card.flip();
			flippedCards.addElement(card);

			if (pApp.updateActionCounter())
			{
				stopCanvas();
				showTrialOverMsgBox();
			}
			else if (flippedCards.size() < 2)
			{
				playSound("click");
			}
			else
			{
				Card card1 = (Card)(flippedCards.elementAt(0));
				Card card2 = (Card)(flippedCards.elementAt(1));
				// Photos match when both cards hold the same Texture object, which startLevel
				// hands out exactly twice.
				if (card1.textureFront != card2.textureFront)
				{
					playSound("unmatch");
					// The pair stays visible until preRender has counted 0.3 of frame interval
					// down, then it is hidden.
					hideDelay = 0.3f;
				}
				else
				{
					playSound("match");

					this.matchCount++;
					MiscUtil.printToSprite(sptScore, this.matchCount);
					clearFlipped();
					checkRoundEnd();
				}
			}
		}
		else
			super.handleCanvasMouseEvent(win, eventType, x, y);
	}

    
	//------------------------------------------------------------------
	public void onDestroy()
	{
	}
    
	//-----------------------------------------------------------
	public void preRender(float interval)
	{
		if (!isGameInitialized)
			return;

		_handleKeyboard(interval);

		if (hideDelay > 0)
			if ((hideDelay -= interval) <= 0)
				hideFlippedCards();

		// With timerRunning set, this means the round's time is up. Without it, the preview has
		// ended and the swaps run, followed by the face-down start.
		if (timeLeft <= 0)
		{
			if (timerRunning)
			{
				checkRoundEnd();
			}
			else
			{
				float moveLimit = 1.0f;
				timeLeft = 0;
				// A new swap starts only when none is moving and the pause has ended; sprites
				// leave the queue two at a time.
				if (moveQueue.size() > 0 && firstMovingSprite==null && pauseTimer <= 0)
				{
					firstMovingSprite = (Sprite)(moveQueue.elementAt(0));
					moveQueue.removeElementAt(0);
					secondMovingSprite = (Sprite)(moveQueue.elementAt(0));
					moveQueue.removeElementAt(0);
					moveStartX = firstMovingSprite.x;
					moveStartY = firstMovingSprite.y;
					moveEndX = secondMovingSprite.x;
					moveEndY = secondMovingSprite.y;

					MiscUtil.bringToTop(firstMovingSprite);
					MiscUtil.bringToTop(secondMovingSprite);
					moveProgress = 0;
				}

				if (firstMovingSprite != null)
				{
					float per;
					// Progress is capped at 1, so each swap lasts one interval unit. At 1 the
					// first sprite lands exactly on moveEndX and moveEndY, which ends the move and
					// starts a pause of 1.
					if ((moveProgress += interval) >= moveLimit)
						per = moveLimit;
					else
						per = moveProgress;
					// The two sprites trade places along one line. Only positions change, so each
					// Card keeps its sprite and photo.
					firstMovingSprite.x = (int)(moveStartX + (moveEndX - moveStartX) * per);
					firstMovingSprite.y = (int)(moveStartY + (moveEndY - moveStartY) * per);
					secondMovingSprite.x = (int)(moveEndX + (moveStartX - moveEndX) * per);
					secondMovingSprite.y = (int)(moveEndY + (moveStartY - moveEndY) * per);
					if (firstMovingSprite.x == moveEndX && firstMovingSprite.y == moveEndY)
					{
						firstMovingSprite = null;
						pauseTimer = 1;
					}
				}
				else if (pauseTimer > 0)
				{
					pauseTimer -= interval;
				}
				else
				{
					// With the queue drained and the pause over, the cards turn down and the round
					// clock starts. For example, level 1's limit of 10 becomes 30 without a touch
					// screen or with osType 2.
					int i;

					for (i=0; i<cards.size(); i++)
					{
						Card card = (Card)cards.elementAt(i);
						card.flip();
					}
					timerRunning = true;
					timeLeft = levels[currentLevel-1].timeLimit;
					if (!RealDevice.hasTouchScreen || RealDevice.osType == 2)
						timeLeft *= 3;		// more time
					printTime(timeLeft);
				}
			}
		}

	}

	public void render(boolean flip)
	{
		Application.sleep(100);		/* slow down */
		super.render(flip);
	}
    
	//------------------------------------------------------------------
    
	public void postRender(float interval)
	{
		if (!isGameInitialized)
			return;

		// Both clocks run through the preview and the swaps as well, so timeLeft also counts the
		// preview down.
		pApp.playTime += interval;
		timeLeft -= interval;

		printFPS();
	}


	//////////////////////////////////////////////////////////////////////////
	// data

	public static class Level
	{
		/**
		 * previewTime and timeLimit seed timeLeft for the two phases; layout[row][column] marks
		 * the cells that hold a card.
		 */
		int previewTime;
		int timeLimit;
		boolean[][] layout = new boolean[4][5];
	}

	private Level[] levels = new Level[8];
	private int currentLevel;
	private int matchCount;
	/**
	 * False during the preview and the swaps; true once the cards are down and the round clock
	 * runs.
	 */
	private boolean timerRunning;
	private float timeLeft;
	private Vector textures;
	private Vector cards;
	/**
	 * Cards the player turned up that are not yet matched or hidden; only the first two are
	 * compared.
	 */
	private Vector flippedCards;
	private float hideDelay;
	private Vector moveQueue;




}
