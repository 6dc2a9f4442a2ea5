package data;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;

import javax.swing.Timer;

/**
 * The game...
 */
public final class Game {
	// Types...
	/** A game with squares */
	public static final int SQUARE = 0;
	/** A game with hexagons */
	public static final int HEXAGON = 1;
	/** A game with octagons */
	public static final int OCTOGON = 2;

	// Game's statuses...
	/** Game stopped */
	public static final int STOPPED = 0;
	/** Game playing */
	public static final int PLAYING = 1;
	/** Game paused */
	public static final int PAUSED = 2;

	// Game's difficulties...
	/** Easy game */
	public static final int EASY = 0;
	/** Normal game */
	public static final int NORMAL = 1;
	/** Hard game */
	public static final int HARD = 2;
	
	/** Minimum number of blocks to be considered exploded */
	public static final int MIN_BLOCKS_TO_EXPLODE = 5;
	
	/** Default block of each block type, indexed by type */
	protected static final Block[] DEFAULT_BLOCKS = new Block[21];
	/** Cumulative random ranges per difficulty, indexed by block type */
	protected static final int[][] RANDOM_BLOCKS = new int[3][21];
	
	protected static final Random RAND = new Random();
	


	/** Timer delay */
	private static final int TIMER_DELAY = 100;

	/** Type */
	private int ivType;
	/** Current status */
	private int ivStatus;
	/** Difficulty */
	private int ivDifficulty;

	/** Current board */
	private final Board ivBoard;
	/** Score */
	private final Score ivScore;

	
	/** Preview blocks */
	private Block[] ivPreviewBlocks;

	/** Timer */
	private boolean ivTimer;
	/** Score timer */
	private final Timer ivScoreTimer;
	/** Score timer value */
	private int ivScoreTimerValue;
	/** Left blocks */
	private int ivLeftBlocks;

	/** Game listener */
	private GameListener ivListener;


	/**
	 * Create a new game
	 */
	public Game() {
		super();
		generateDefaultBlocks();
		generateRandomBlocks();
		// Start a new board
		ivBoard = new Board(this);
		// Start a new score
		ivScore = new Score();
		// Start a new score timer
		ivScoreTimer = new Timer(TIMER_DELAY, new ActionListener() {
			// Each tick runs at the Swing timer delay, 100 ms at level 1 and shorter on later
			// levels. One counter drives the score time and the other refills the board, so both
			// speed up together.
			private int timer = 0;
			private int block = 0;
			public void actionPerformed(ActionEvent e) {
				timer++;
				// Passes 0 on ticks 1 to 9 and 1 on tick 10, so one time unit is added every ten
				// ticks.
				updateScoreTime(timer / 10);
				if (timer == 10) {
					timer = 0;
				}
				block++;
				// Every 20 ticks the board is refilled through updateBlocks, whose argument is
				// ignored.
				if (block == 20) {
					updateBlocks(1);
					block = 0;
				}
			}
		});
	}

	/**
	 * Game blocked
	 */
	protected void blocked() {
		// Game over because the board is blocked
		doGameOver(GameEvent.GAME_MOVES_OVER);
	}

	/**
	 * Signal a board change
	 * 
	 * @param pEvent Board event
	 */
	public void boardChanged(final BoardEvent pEvent) {
		// Board event types 3, 2, 5 become game events 11, 12, 14. Types 4 and 6 both count as
		// explosions.
		switch (pEvent.getType()) {
			case BoardEvent.DROP_BLOCKS:
				doBoardDropBlocks(pEvent);
				break;
			case BoardEvent.EXPLODED_BLOCKS:
				doBoardExplodedBlocks(pEvent);
				break;
			case BoardEvent.FILL_BLOCKS:
				doBoardFillBlocks(pEvent);
				break;
			case BoardEvent.SELECTED_BLOCK:
				doBoardSelectedBlock(pEvent);
				break;
			case BoardEvent.SWAP_BLOCKS:
				doBoardSwapBlocks(pEvent);
				break;
			// Shares the type 4 handler, which fires game event 15 instead of 13 for this type.
			case BoardEvent.DISSOLVE_BLOCKS:
				doBoardExplodedBlocks(pEvent);
			default:
				break;
		}
	}

	/**
	 * Do board drop blocks event
	 * 
	 * @param pEvent Board event
	 */
	private void doBoardDropBlocks(final BoardEvent pEvent) {
		fireGameEvent(new GameEvent(GameEvent.BOARD_DROP_BLOCKS, pEvent.getMovedBlocks()));
	}

	/**
	 * Do board exploded blocks event
	 * 
	 * @param pEvent Board event
	 */
	private void doBoardExplodedBlocks(final BoardEvent pEvent) {
		// Update the score
		final Object[] tempBlocks = pEvent.getExplodedBlocks().toArray();
		int tempLength = tempBlocks.length;

		// Update the left blocks
		setLeftBlocks(getLeftBlocks() - tempLength);

		// Calculate the exploded value
		int tempValue = getScore().getExplodedValue(tempLength, false, getDifficulty() + 1);
		
		// The multipliers do not stack. Any type 17 block gives x3; type 16 gives x2 only when no
		// 17 has been seen yet.
		int multiplier = 1;
		boolean penalty = false;
		for (int i = 0; i < tempLength; i++) {
			if (((Block) tempBlocks[i]).getType() == Block.BONUS3) {
				multiplier = 3;
			} else if (((Block) tempBlocks[i]).getType() == Block.BONUS2) {
				if (multiplier < 3) {
					multiplier = 2;
				}
			} else if (((Block) tempBlocks[i]).getType() == Block.TIMERS) {
				penalty = true;
			}
		}
		
		// The multiplied value is the one added to the score and reported in the event.
		tempValue = tempValue * multiplier;
		
		getScore().updateBlocks(tempLength, tempValue, false);
		
		int type = GameEvent.BOARD_EXPLODED_BLOCKS;
		if (pEvent.getType() == BoardEvent.DISSOLVE_BLOCKS) {
			type = GameEvent.BOARD_DISSOLVE_BLOCKS;
		}
		// Signal a exploded blocks event
		fireGameEvent(new GameEvent(type, pEvent.getExplodedBlocks(), tempValue, getScore()));

		// Update score time
		int delta = 0;
		// Base time reduction for one explosion, larger on easier difficulties.
		if (getDifficulty() == EASY) {
			delta = 3;
		} else if (getDifficulty() == NORMAL) {
			delta = 2;
		} else {
			delta = 1;
		}
		// Doubles once per block beyond MIN_BLOCKS_TO_EXPLODE. For example, 7 blocks on NORMAL
		// gives 2 * 2 * 2 = 8.
		for (int i = MIN_BLOCKS_TO_EXPLODE; i < tempLength; i++) {
			delta = delta * 2;
		}
		// Only one unit is applied per call. The rest stays in the score timer value and is paid
		// off one unit per later timer tick.
		updateScoreTime(-delta);
		
		// Exploding a block of type 19 gives a time penalty
		if (penalty) {
			// At level 3 this adds -13 to the pending time, on top of the explosion reduction.
			updateScoreTime(-10 - getScore().getLevel());
		}

		// Verify next level
		if (getLeftBlocks() <= 0) {
			// Next level
			nextLevel();
		}
	}

	/**
	 * Do board fill blocks event
	 * 
	 * @param pEvent Board event
	 */
	private void doBoardFillBlocks(final BoardEvent pEvent) {
		fireGameEvent(new GameEvent(GameEvent.BOARD_FILL_BLOCKS, pEvent.getMovedBlocks()));
	}

	/**
	 * Do board selected block event
	 * 
	 * @param pEvent Board event
	 */
	private void doBoardSelectedBlock(final BoardEvent pEvent) {
		fireGameEvent(new GameEvent(pEvent.getSelectedBlock()));
	}

	/**
	 * Do board swaped blocks event
	 * 
	 * @param pEvent Board event
	 */
	private void doBoardSwapBlocks(final BoardEvent pEvent) {
		fireGameEvent(new GameEvent(GameEvent.BOARD_SWAP_BLOCKS, pEvent.getMovedBlocks()));
	}

	/**
	 * Do game over
	 * 
	 * @param pType Type
	 */
	private void doGameOver(final int pType) {
		// Update the status
		setStatus(STOPPED);

		// Signal a game over event
		fireGameEvent(new GameEvent(pType, getScore()));
	}

	/**
	 * Do level completed
	 */
	private void doLevelCompleted() {
		// Pause the game
		setStatus(PAUSED);

		// Update bonus
		getScore().updateBonus(getDifficulty() + 1);

		// Signal a level completed event
		fireGameEvent(new GameEvent(GameEvent.LEVEL_COMPLETED, getScore()));

		// Next level
		nextLevel();
		fireGameEvent(new GameEvent(GameEvent.LEVEL_STARTED, getScore()));
	}

	/**
	 * Fire a game event
	 * 
	 * @param pEvent Game Event
	 */
	private void fireGameEvent(final GameEvent pEvent) {
		if (ivListener != null) {
			ivListener.gameChanged(pEvent);
		}
	}
	
	private void generateDefaultBlocks() {
		// Index 0 is left null. Every block generator starts at index 1.
		DEFAULT_BLOCKS[1] = new Block(1, new int[] { 1, 11, 16, 17, 18, 19, 20 }, true);
		DEFAULT_BLOCKS[2] = new Block(2, new int[] { 2, 11, 16, 17, 18, 19, 20 }, true);
		DEFAULT_BLOCKS[3] = new Block(3, new int[] { 3, 12, 16, 17, 18, 19, 20 }, true);
		DEFAULT_BLOCKS[4] = new Block(4, new int[] { 4, 12, 16, 17, 18, 19, 20 }, true);
		DEFAULT_BLOCKS[5] = new Block(5, new int[] { 5, 13, 16, 17, 18, 19, 20 }, true);
		DEFAULT_BLOCKS[6] = new Block(6, new int[] { 6, 13, 16, 17, 18, 19, 20 }, true);
		DEFAULT_BLOCKS[7] = new Block(7, new int[] { 7, 14, 16, 17, 18, 19, 20 }, true);
		DEFAULT_BLOCKS[8] = new Block(8, new int[] { 8, 14, 16, 17, 18, 19, 20 }, true);
		DEFAULT_BLOCKS[9] = new Block(9, new int[] { 9, 15, 16, 17, 18, 19, 20 }, true);
		DEFAULT_BLOCKS[10] = new Block(10, new int[] { 10, 15, 16, 17, 18, 19, 20 }, true);

		DEFAULT_BLOCKS[11] = new Block(11, new int[] { 1, 2, 11, 16, 17, 18, 19, 20 }, true);
		DEFAULT_BLOCKS[12] = new Block(12, new int[] { 3, 4, 12, 16, 17, 18, 19, 20 }, true);
		DEFAULT_BLOCKS[13] = new Block(13, new int[] { 5, 6, 13, 16, 17, 18, 19, 20 }, true);
		DEFAULT_BLOCKS[14] = new Block(14, new int[] { 7, 8, 14, 16, 17, 18, 19, 20 }, true);
		DEFAULT_BLOCKS[15] = new Block(15, new int[] { 9, 10, 15, 16, 17, 18, 19, 20 }, true);

		// Types 16 to 20 list all twenty types, while basic types list only themselves, one of 11
		// to 15 and 16 to 20.
		DEFAULT_BLOCKS[16] = new Block(16, new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 }, true);
		DEFAULT_BLOCKS[17] = new Block(17, new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 }, true);
		DEFAULT_BLOCKS[18] = new Block(18, new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 }, true);
		DEFAULT_BLOCKS[19] = new Block(19, new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 }, true);
		DEFAULT_BLOCKS[20] = new Block(20, new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 }, true);

	}

	/**
	 * Generate initial blocks
	 * 
	 * @return Blocks
	 */
	protected Block[] generateInitialBlocks() {
		// Always 20 blocks, whatever the game type or difficulty.
		final Block[] tempBlocks = new Block[20];

		for (int i = 0; i < tempBlocks.length; i++) {
			tempBlocks[i] = randomBlock();
		}

		return tempBlocks;
	}

	/**
	 * Generate preview blocks
	 * 
	 * @return Preview blocks
	 */
	protected Block[] generatePreviewBlocks() {
		// One preview block on EASY, two on NORMAL, three on HARD.
		setPreviewBlocks(new Block[getDifficulty() + 1]);

		// Generate the preview blocks
		for (int i = 0; i < ivPreviewBlocks.length; i++) {
			ivPreviewBlocks[i] = randomBlock();
		}

		// Signal preview blocks event
		fireGameEvent(new GameEvent(GameEvent.PREVIEW_UPDATED, ivPreviewBlocks));

		return ivPreviewBlocks;
	}
	
	/**
	 * Cumulative thresholds out of 100 for randomStandard. A type's chance is its value minus the
	 * previous one, and entries 16 to 20 stay 0.
	 */
	private void generateRandomBlocks() {
		// EASY gives 11% each to types 1 to 6, 11 and 12, and 12% to 13. Types 7 to 10, 14 and 15
		// are never drawn because the first match wins.
		RANDOM_BLOCKS[EASY][1] = 11;
		RANDOM_BLOCKS[EASY][2] = 22;
		RANDOM_BLOCKS[EASY][3] = 33;
		RANDOM_BLOCKS[EASY][4] = 44;
		RANDOM_BLOCKS[EASY][5] = 55;
		RANDOM_BLOCKS[EASY][6] = 66;
		RANDOM_BLOCKS[EASY][7] = 66;
		RANDOM_BLOCKS[EASY][8] = 66;
		RANDOM_BLOCKS[EASY][9] = 66;
		RANDOM_BLOCKS[EASY][10] = 66;
		RANDOM_BLOCKS[EASY][11] = 77;
		RANDOM_BLOCKS[EASY][12] = 88;
		RANDOM_BLOCKS[EASY][13] = 100;
		RANDOM_BLOCKS[EASY][14] = 100;
		RANDOM_BLOCKS[EASY][15] = 100;
		
		// NORMAL gives 8% each to types 1 to 8 and 9% each to 11 to 14. Types 9, 10 and 15 are
		// never drawn.
		RANDOM_BLOCKS[NORMAL][1] = 8;
		RANDOM_BLOCKS[NORMAL][2] = 16;
		RANDOM_BLOCKS[NORMAL][3] = 24;
		RANDOM_BLOCKS[NORMAL][4] = 32;
		RANDOM_BLOCKS[NORMAL][5] = 40;
		RANDOM_BLOCKS[NORMAL][6] = 48;
		RANDOM_BLOCKS[NORMAL][7] = 56;
		RANDOM_BLOCKS[NORMAL][8] = 64;
		RANDOM_BLOCKS[NORMAL][9] = 64;
		RANDOM_BLOCKS[NORMAL][10] = 64;
		RANDOM_BLOCKS[NORMAL][11] = 73;
		RANDOM_BLOCKS[NORMAL][12] = 82;
		RANDOM_BLOCKS[NORMAL][13] = 91;
		RANDOM_BLOCKS[NORMAL][14] = 100;
		RANDOM_BLOCKS[NORMAL][15] = 100;
		
		// HARD gives 7% each to types 1 to 10 and 6% each to 11 to 15.
		RANDOM_BLOCKS[HARD][1] = 7;
		RANDOM_BLOCKS[HARD][2] = 14;
		RANDOM_BLOCKS[HARD][3] = 21;
		RANDOM_BLOCKS[HARD][4] = 28;
		RANDOM_BLOCKS[HARD][5] = 35;
		RANDOM_BLOCKS[HARD][6] = 42;
		RANDOM_BLOCKS[HARD][7] = 49;
		RANDOM_BLOCKS[HARD][8] = 56;
		RANDOM_BLOCKS[HARD][9] = 63;
		RANDOM_BLOCKS[HARD][10] = 70;
		RANDOM_BLOCKS[HARD][11] = 76;
		RANDOM_BLOCKS[HARD][12] = 82;
		RANDOM_BLOCKS[HARD][13] = 88;
		RANDOM_BLOCKS[HARD][14] = 94;
		RANDOM_BLOCKS[HARD][15] = 100;
		
	}

	/**
	 * Return the board
	 * 
	 * @return Board
	 */
	public final Board getBoard() {
		return ivBoard;
	}

	/**
	 * Return the difficulty
	 * 
	 * @return Difficulty
	 */
	public int getDifficulty() {
		return ivDifficulty;
	}

	/**
	 * Return the number of left blocks
	 * 
	 * @return Left blocks
	 */
	public int getLeftBlocks() {
		return ivLeftBlocks;
	}

	/**
	 * Return the game listener
	 * 
	 * @return Game listener
	 */
	public GameListener getListener() {
		return ivListener;
	}

	/**
	 * Return the preview blocks
	 * 
	 * @return Preview blocks
	 */
	public Block[] getPreviewBlocks() {
		return ivPreviewBlocks;
	}

	/**
	 * Return the score
	 * 
	 * @return Score
	 */
	public final Score getScore() {
		return ivScore;
	}

	/**
	 * Return the score timer
	 * 
	 * @return Score timer
	 */
	public final Timer getScoreTimer() {
		return ivScoreTimer;
	}

	/**
	 * Return the score timer value
	 * 
	 * @return Score timer value
	 */
	public int getScoreTimerValue() {
		return ivScoreTimerValue;
	}

	/**
	 * Return the game status
	 * 
	 * @return Status
	 */
	public int getStatus() {
		return ivStatus;
	}

	/**
	 * Return the type
	 * 
	 * @return Type
	 */
	public int getType() {
		return ivType;
	}

	/**
	 * Return if is a timer game
	 * 
	 * @return Return true if is a timer game or false otherwise
	 */
	public boolean isTimer() {
		return ivTimer;
	}

	/**
	 * Advance a level
	 */
	public void nextLevel() {
		// Pause the game
		setStatus(PAUSED);

		// First of all update the level
		int tempLevel = getScore().getLevel() + 1;
		getScore().updateLevel(tempLevel);

		// Update left blocks
		resetLeftBlocks(getDifficulty(), tempLevel);

		// Update score time
		if (getDifficulty() == EASY) {
			// EASY takes back the whole bonus as time, NORMAL half of it, and HARD none.
			updateScoreTime((int) -getScore().getBonus());
		} else if (getDifficulty() == NORMAL) {
			// The cast binds to the negated bonus, so the halving is integer division toward zero:
			// a bonus of 7 gives -3.
			updateScoreTime((int) -getScore().getBonus() / 2);
		}

		//Score speed 10% faster for each level
		int delay = TIMER_DELAY;
		// Compounds 10% per level with truncation: 100, 90, 81, 72, 64 ms for levels 1 to 5.
		for (int i = 2; i <= tempLevel; i++) {
			delay = (int) (delay * 0.90f);
		}
		getScoreTimer().setDelay(delay);
		
		// Resume the game
		setStatus(PLAYING);

		// Signal a bonus updated event
		fireGameEvent(new GameEvent(GameEvent.LEVEL_STARTED, getScore()));
	}

	/**
	 * Pause the game
	 */
	public void pause() {
		if (ivStatus == PLAYING) {
			setStatus(PAUSED);
		}
	}

	/**
	 * Return a random block
	 * 
	 * @return Block
	 */
	protected Block randomBlock() {
		Block tempBlock = null;

		// Verify difficulty
		int tempRandom = 20 - getScore().getLevel() / 2;
		if (getDifficulty() == EASY) {
			// Do nothing...
		} else if (getDifficulty() == NORMAL) {
			// Do nothing...
		} else if (getDifficulty() == HARD) {
			// Do nothing...
		}
		tempBlock = null;
		// Draws 1 to 100, so the test succeeds for exactly tempRandom of the 100 outcomes.
		if ((RAND.nextInt(100) + 1) <= tempRandom) {
			tempBlock = randomBlockSpecial();
		} else {
			tempBlock = randomStandard();
		}

		return tempBlock;
	}

	protected Block randomBlockOLD() {
		Block tempBlock = null;

		int n = 0;

		final int TIPO_SPECIAL = 0;
		final int TIPO_STANDARD = 20;

		int specialStandardRanges = 0;
		int tempRandom2 = 0;
		int colorRange = 0;

		int tempScore = 0;
		if (getDifficulty() == EASY) {
			tempScore = (int) (getScore().getTotal() / 30);
		} else if (getDifficulty() == NORMAL) {
			tempScore = (int) (getScore().getTotal() / 60);
		} else if (getDifficulty() == HARD) {
			tempScore = (int) (getScore().getTotal() / 120);
		}

		colorRange = Math.max(3, 10 - tempScore);

		specialStandardRanges = (RAND.nextInt(10) < colorRange) ? TIPO_SPECIAL : TIPO_STANDARD;

		n = RAND.nextInt(100 - specialStandardRanges);

		tempRandom2 = n + 1;

		for (int i = 1; i < DEFAULT_BLOCKS.length; i++) {
			if (tempRandom2 <= RANDOM_BLOCKS[getDifficulty()][i]) {
				tempBlock = (Block) DEFAULT_BLOCKS[i].clone();
				break;
			}
		}
		return tempBlock;
	}

	protected Block randomStandard() {
		Block tempBlock = null;
		final int n = RAND.nextInt(100) + 1;
		// Every difficulty has 100 at index 15 and n never exceeds 100, so a block is always found
		// and never null.
		for (int i = 1; i < DEFAULT_BLOCKS.length; i++) {
			if (n <= RANDOM_BLOCKS[getDifficulty()][i]) {
				tempBlock = (Block) DEFAULT_BLOCKS[i].clone();
				break;
			}
		}
		return tempBlock;
	}

	protected Block randomBlockSpecial() {
		int n = 0;

		// The draw shifts upward one step per level, from 0..99 at level 1.
		n = RAND.nextInt(100) + getScore().getLevel() - 1;
		// Level 1 gives types 16 to 19 at 25% each. Higher levels push toward 19, and type 20 is
		// never produced here.
		n = Math.min(n / 25 + Block.BONUS2, Block.TIMERS);

		return (Block) DEFAULT_BLOCKS[n].clone();
	}

	/**
	 * Resets the number of left blocks
	 * 
	 * @param pDifficulity Difficulty
	 * @param pLevel Level
	 */
	private void resetLeftBlocks(final int pDifficulity, final int pLevel) {
		// For example, 20 on EASY at level 1, or 80 on HARD at level 3.
		setLeftBlocks(20 * (pDifficulity + 1) + 10 * (pLevel - 1));
	}

	/**
	 * Resume the game
	 */
	public void resume() {
		if (ivStatus == PAUSED) {
			setStatus(PLAYING);
		}
	}

	/**
	 * Set the difficulty
	 * 
	 * @param pDifficulty Difficulty
	 */
	private void setDifficulty(final int pDifficulty) {
		ivDifficulty = pDifficulty;
	}

	/**
	 * Set the number of left blocks
	 * 
	 * @param pLeftBlocks Left blocks
	 */
	private void setLeftBlocks(final int pLeftBlocks) {
		ivLeftBlocks = pLeftBlocks;
	}

	/**
	 * Set the game listener
	 * 
	 * @param pListener Game listener
	 */
	public void setListener(final GameListener pListener) {
		ivListener = pListener;
	}

	/**
	 * Set the preview blocks
	 * 
	 * @param pPreviewBlocks Preview blocks
	 */
	private void setPreviewBlocks(final Block[] pPreviewBlocks) {
		ivPreviewBlocks = pPreviewBlocks;
	}

	/**
	 * Set the score timer value
	 * 
	 * @param pValue Value
	 */
	private void setScoreTimerValue(final int pValue) {
		ivScoreTimerValue = pValue;
	}

	/**
	 * Set the game status
	 * 
	 * @param pStatus Status
	 */
	private void setStatus(final int pStatus) {
		// Repeated calls with the same status leave the timer untouched, so it is never restarted
		// twice.
		if (pStatus == ivStatus) {
			return;
		}
		ivStatus = pStatus;
		if (ivStatus == PLAYING) {
			if (!ivScoreTimer.isRunning()) {
				ivScoreTimer.start();
			}
		} else if (ivStatus == PAUSED) {
			if (ivScoreTimer.isRunning()) {
				ivScoreTimer.stop();
			}
		} else {
			if (ivScoreTimer.isRunning()) {
				ivScoreTimer.stop();
			}
		}
	}

	/**
	 * Set if is a timer game
	 * 
	 * @param pTimer Timer type
	 */
	private void setTimer(final boolean pTimer) {
		ivTimer = pTimer;

	}

	/**
	 * Set the game type
	 * 
	 * @param pType Type
	 */
	private void setType(final int pType) {
		ivType = pType;
	}

	/**
	 * Start the game
	 * 
	 * @param pType Type
	 * @param pDifficulty Difficulty
	 * @param pTimer Timer type
	 */
	public void start(final int pType, final int pDifficulty, final boolean pTimer) {
		setType(pType);
		setDifficulty(pDifficulty);
		setTimer(pTimer);
		// Restores the delay that nextLevel shortens, so a new game runs at the level 1 speed.
		getScoreTimer().setDelay(TIMER_DELAY);
		setScoreTimerValue(0);
		resetLeftBlocks(getDifficulty(), 1);

		// Reset the score
		getScore().reset(0L, 1, 0L, 0);

		// Reset the preview blocks
		setPreviewBlocks(null);

		// Start a new game
		getBoard().nextLevel(1);

		// Signal a reset score event
		fireGameEvent(new GameEvent(GameEvent.SCORE_UPDATED, getScore()));

		// Start the playing...
		setStatus(PLAYING);
	}

	/**
	 * Stop the game
	 */
	public void stop() {
		// Update the status
		setStatus(STOPPED);
	}

	/**
	 * Update blocks
	 */
	private void updateBlocks(final int pBlocks) {
		// Update the board
		getBoard().fillBlocks();
	}

	/**
	 * Update the score time
	 * 
	 * @param pTime Seconds
	 */
	private void updateScoreTime(final int pTime) {
		// A game without a timer ignores pTime and keeps the score time and pending value at 0,
		// firing a reset event on every tick.
		if (!isTimer()) {
			// Update the score
			getScore().updateTime(0);
			setScoreTimerValue(0);

			// Signal a reset score event
			fireGameEvent(new GameEvent(GameEvent.SCORE_UPDATED, getScore()));
			return;
		}

		// Update local timer
		setScoreTimerValue(getScoreTimerValue() + pTime);

		// Verify if the counter has more 1 period
		if (getScoreTimerValue() >= 1) {
			// Update the score
			getScore().updateTime(1);
			// Moves at most one unit per call in either direction; the remaining balance carries
			// to the next call.
			setScoreTimerValue(getScoreTimerValue() - 1);

			// Signal a reset score event
			fireGameEvent(new GameEvent(GameEvent.SCORE_UPDATED, getScore()));
		} else if (getScoreTimerValue() <= -1) {
			// Update the score
			getScore().updateTime(-1);
			setScoreTimerValue(getScoreTimerValue() + 1);

			// Signal a reset score event
			fireGameEvent(new GameEvent(GameEvent.SCORE_UPDATED, getScore()));
		}

		// At either end of the range any pending balance is discarded, so carried penalties cannot
		// push past the limits.
		if (getScore().getBonus() <= 0 || getScore().getBonus() >= 100) {
			setScoreTimerValue(0);
		}

		// Only a bonus of exactly 100 ends the game, as game over type 3. A board block ends it as
		// type 4.
		if (getScore().getBonus() == 100) {
			// Game over
			doGameOver(GameEvent.GAME_TIME_OVER);
		}

	}

}
