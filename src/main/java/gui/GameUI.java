/*
 * Hosts the game screen. It creates the Game model, registers itself as its listener, and builds a
 * panel with no layout manager holding skinned buttons, small text panels, the board view and
 * overlay panels for help, pause, registration, player name and high scores. Model events arrive
 * in gameChanged and go to handlers that drive BoardUI displays, sounds, music and the total and
 * timer fields. Buttons and keys call start, pause and help, which change the Game status and
 * which overlays are visible. The small panel classes read the package-visible fields ivTotal,
 * ivTimer and the component fields when they paint.
 */
package gui;

import data.Game;
import data.GameEvent;
import data.GameListener;
import data.Score;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
* Main game panel: holds the board, the buttons and the overlay UIs
* and receives all game events from the model.
*/
public final class GameUI extends JPanel implements GameListener
{
	/**
	 * The host controller; initComponents, doGameOver, start and updateScoreUIs test it with
	 * instanceof Applet or Frame to choose block size, enabled buttons, name entry and score
	 * persistence.
	 */
	private Controler ivControler;
	private Game ivGame;
	private BoardUI ivBoardUI;
	private JButton ivButtonExit;
	private JToggleButton ivButtonFullscreen;
	private JButton ivButtonHelp;
	private JToggleButton ivButtonEasy;
	private JToggleButton ivButtonNormal;
	private JToggleButton ivButtonHard;
	private JToggleButton ivButtonSquare;
	private JToggleButton ivButtonHexagon;
	private JToggleButton ivButtonOctogon;
	private JButton ivButtonPlay;
	private JButton ivButtonPause;
	private JToggleButton ivButtonSounds;
	private JToggleButton ivButtonMusic;
	private JButton ivButtonAbout;
	Component ivComponentVersion; // also accessed by VersionComponent
    Component ivComponentCopy; // also accessed by CopyComponent
    /**
     * Last total shown; setTotal changes it only when the value differs, and TotalPanel reads it
     * directly when painting.
     */
    long ivTotal = 0;
    JComponent ivComponentTotal; // accessed by TotalPanel
    /**
     * Last bonus value taken from the score. TimerPanel draws it as a percentage bar, and
     * doGameScoreUpdated compares it with 75 and 90 to choose a warning loop.
     */
    long ivTimer = 0; 
    JComponent ivComponentTimer; // accessed by TimerPanel
    JComponent ivComponentBlocks; // accessed by BlocksPanel
    /**
     * Overlay panels are created hidden by their getters; the game flow, buttons and keys then
     * only switch their visibility.
     */
    private PlayerUI ivPlayerUI;
    private HelpUI ivHelpUI;
    private RegisterUI ivRegisterUI;
    private PauseUI ivPauseUI;
    private ScoreUIs ivScoreUIs;
    
    /**
	 * Instantiates the main game UI.
	 */
    public GameUI(Controler pControler)
    {
    	super(null, false); // no layout, not double buffered
    	// The controller must be set before initComponents, which checks its type for the block
    	// size and for the exit and fullscreen buttons.
    	setControler(pControler);
    	setGame(new Game());
    	getGame().setListener(this);
    	// Runs after the game is set, because initComponents builds BoardUI from
    	// getGame().getBoard().
    	initComponents();
    }
    
    /**
     * Passes the dissolved blocks and their value to the board view, then refreshes total and
     * timer from the score carried by the same event.
     */
    public void doGameBoardDissolveBlocks(GameEvent e) 
    {
    	getBoardUI().eventBoardDissolveBlocks(e.getExplodedBlocks(), e.getExplodedValue());
    	doGameScoreUpdated(e);
    }
    
    /**
     * Same flow as the dissolve handler but for exploded blocks; both feed doGameScoreUpdated so
     * the score changes together with the board.
     */
    public void doGameBoardExplodedBlocks(GameEvent e) 
    {
    	getBoardUI().eventBoardExplodedBlocks(e.getExplodedBlocks(), e.getExplodedValue());
    	doGameScoreUpdated(e);
    }
     
    public void doGameBoardFillBlocks(GameEvent e)
    {
    	// Only the moved blocks are passed on; a fill carries no score, so the total and timer are
    	// left alone.
    	getBoardUI().eventBoardFillBlocks(e.getMovedBlocks());
    }
    
    /**
     * Handles both swap and drop events; the boolean tells BoardUI whether the move was a drop.
     */
    public void doGameBoardMovedBlocks(GameEvent e) 
    {
    	getBoardUI().eventBoardMovedBlocks(e.getMovedBlocks(), (e.getType() == GameEvent.BOARD_DROP_BLOCKS));
    }
    
    public void doGameBoardSelectedBlock(GameEvent e) 
    {
    	getBoardUI().eventBoardSelectedBlock(e.getSelectedBlock());
    }    
	    
	/**
	 * Stops music and both warning loops, runs the two-stage level-complete display on the board
	 * with pauses of 1 s and 2 s between, then restarts music if it is enabled. The sleeps hold
	 * the thread that delivered the event for 3 s in total, and any exception from them, including
	 * an interrupt, is swallowed.
	 */
	private void doGameLevelCompleted(GameEvent e)
	{
		musicStop();
		Skin.playStopSound("ClipTime05");
		Skin.playStopSound("ClipTime20");
		
	    // level completed
	    getBoardUI().eventGameLevelCompleted1();
	    
	    // sleep 1000 milliseconds
	    try 
	    {
	    	Thread.sleep(1000);
	    }
	    catch (Exception e2) 
	    {
	    }
	    
	     getBoardUI().eventGameLevelCompleted2();
	    
	    // sleep 2000 milliseconds
	    try 
	    {
	    	Thread.sleep(2000);
	    }
	    catch (Exception e2) 
	    {
	    }
	    
	    musicPlay();
	}
	    
	/**
	 * From level 3 on, an unregistered copy also shows the register panel and passes three times
	 * the level; for example, level 4 passes 12.
	 */
	public void doGameLevelStarted(GameEvent e)
	{	    
		// start level
	    getBoardUI().eventGameLevelStarted(getGame().getScore().getLevel());
	    
	    // check licence
	    if (!Security.isRegistered() && (getGame().getScore().getLevel() > 2))
	    {
	    	getRegisterUI().display(3 * getGame().getScore().getLevel());
	    }
	}
	    
	private void doGameMovesOver(GameEvent e) 
	{
		// moves over
	    getBoardUI().eventGameMovesOver();
	}
	    
    /**
     * Ends a game on screen: it hides the register panel, silences music and warning loops, shows
     * the game-over box for pKey, then ranks the total. pInvokeLater is true for the MOVES and
     * TIME model events and false when start cancels a running game. Only the true case sleeps 500
     * ms and records a score without asking for a name.
     */
    private void doGameOver(GameEvent e, String pKey, boolean pInvokeLater)
    {
    	//hide registerUI
    	if (getRegisterUI().isVisible()) getRegisterUI().setVisible(false);
    	
    	musicStop();
    	Skin.playStopSound("ClipTime05");
    	Skin.playStopSound("ClipTime20");
    	
    	// game over box
        getBoardUI().eventGameOver(pKey);
        
        // sleep 500 milliseconds
		if (pInvokeLater)
		{
			try 
		    {
		    	Thread.sleep(500);
		    }
		    catch (Exception e2) 
		    {
		    }
		}

	    // 1st check minimum score and display playerUI OR scoreUIs
        long lRank = getScoreUIs().checkTotal(getGame().getScore().getTotal());
	    if (lRank < ScoreUIs.MAX_SCORES)
	    {
	    	// A Frame controller asks for a name through the player panel, whose apply button
	    	// later calls updateScoreUIs. Other controllers record the score as Guest, but only on
	    	// the model-event path.
	    	if (getControler() instanceof Frame)
	        {
	        	// Taking focus keeps Enter routed through playKeyPressed, which clicks the player
	        	// panel's apply button.
	        	getPlayerUI().setVisible(true);
	        	requestFocus();
	        }
	    	else 
	    	{
	    		if (pInvokeLater) updateScoreUIs("Guest");
	    	}
	    }
	    else if (pInvokeLater) updateScoreUIs("Chicken");
	}
    
    /**
     * Copies total and bonus into the display fields, then picks the warning sound: 90 or more
     * loops ClipTime05, 75 to 89 loops ClipTime20, and anything lower stops both. Each branch
     * stops the other clip first, so at most one loops; for example, a bonus moving from 92 to 80
     * swaps the first loop for the second.
     */
    private void doGameScoreUpdated(GameEvent e) 
    {
    	// game score updated
        Score lScore = e.getScore();
        setTotal(lScore.getTotal());
        setTimer(lScore.getBonus());
        
        if (getTimer() >= 90)
        {
        	Skin.playStopSound("ClipTime20");
        	Skin.playLoopSound("ClipTime05");
        }
        else if (getTimer() >= 75)
        {
        	Skin.playStopSound("ClipTime05");
        	Skin.playLoopSound("ClipTime20");
        }
        else 
        {
        	Skin.playStopSound("ClipTime05");
        	Skin.playStopSound("ClipTime20");
        }
    }
    
    /**
     * When the panel is collected, stops music and the model and detaches the listener before the
     * superclass cleanup; stop also makes the score panel visible.
     */
    protected void finalize() throws Throwable
	{
		stop();
		getGame().setListener(null);
		super.finalize();
	}
    
    /** 
     * Receives all game events from the model.
     */
    public void gameChanged(GameEvent pGameEvent)
    {		    	
    	// reconsider model change
        getComponentBlocks().repaint();
        
        // The block count is repainted for every event type before dispatch. GAME_MOVES_OVER and
        // GAME_TIME_OVER both end the game and differ only in the key given to the game-over box;
        // unknown types are ignored.
        switch (pGameEvent.getType())
        {
        case GameEvent.BOARD_DISSOLVE_BLOCKS: doGameBoardDissolveBlocks(pGameEvent); break;
        case GameEvent.BOARD_EXPLODED_BLOCKS: doGameBoardExplodedBlocks(pGameEvent); break;
        case GameEvent.BOARD_FILL_BLOCKS: doGameBoardFillBlocks(pGameEvent); break;
        case GameEvent.BOARD_SWAP_BLOCKS: doGameBoardMovedBlocks(pGameEvent); break;
        case GameEvent.BOARD_DROP_BLOCKS: doGameBoardMovedBlocks(pGameEvent); break;
        case GameEvent.BOARD_SELECTED_BLOCK: doGameBoardSelectedBlock(pGameEvent); break;
        case GameEvent.LEVEL_COMPLETED: doGameLevelCompleted(pGameEvent); break; 
        case GameEvent.LEVEL_STARTED: doGameLevelStarted(pGameEvent); break;
        case GameEvent.GAME_MOVES_OVER: doGameOver(pGameEvent, "MOVES", true); break;
        case GameEvent.GAME_TIME_OVER: doGameOver(pGameEvent, "TIME", true); break;        
        case GameEvent.SCORE_UPDATED: doGameScoreUpdated(pGameEvent); break;
        default: // noop
        }
	}
            
	/**
	 * Not lazy: this stays null until initComponents calls setBoardUI, so the event handlers rely
	 * on construction having finished.
	 */
	protected BoardUI getBoardUI()
	{
		return ivBoardUI;
	}
	
	/**
	 * Each button getter creates its button once and styles it as a bare icon: no fill, no border,
	 * no focus ring, rollover on. setRequestFocusEnabled(false) keeps a mouse click from taking
	 * keyboard focus away from this panel and its key adapter.
	 */
	protected JButton getButtonAbout()
	{
		if (ivButtonAbout == null)
		{
			ivButtonAbout = new JButton();
			ivButtonAbout.setOpaque(false);
			ivButtonAbout.setContentAreaFilled(false);
			ivButtonAbout.setBorderPainted(false);
			ivButtonAbout.setFocusPainted(false);
			ivButtonAbout.setRolloverEnabled(true);
			ivButtonAbout.setRequestFocusEnabled(false);
		}
		return ivButtonAbout;
	}
	
	/**
	 * A toggle button so that the difficulty ButtonGroup in initComponents can keep one of Easy,
	 * Normal and Hard selected.
	 */
	protected JToggleButton getButtonEasy()
	{
		if (ivButtonEasy == null)
		{
			ivButtonEasy = new JToggleButton();
			ivButtonEasy.setOpaque(false);
			ivButtonEasy.setContentAreaFilled(false);
			ivButtonEasy.setBorderPainted(false);
			ivButtonEasy.setFocusPainted(false);
			ivButtonEasy.setRolloverEnabled(true);
			ivButtonEasy.setRequestFocusEnabled(false);
		}
		return ivButtonEasy;
	}
	
	/**
	 * Disabled in initComponents when the controller is an Applet.
	 */
	protected JButton getButtonExit()
	{
		if (ivButtonExit == null)
		{
			ivButtonExit = new JButton();
			ivButtonExit.setOpaque(false);
			ivButtonExit.setContentAreaFilled(false);
			ivButtonExit.setBorderPainted(false);
			ivButtonExit.setFocusPainted(false);
			ivButtonExit.setRolloverEnabled(true);
			ivButtonExit.setRequestFocusEnabled(false);
		}
		return ivButtonExit;
	}
	
	/**
	 * A toggle button whose selected, rollover-selected and disabled icons are set in updateSkin;
	 * it is also disabled under an Applet.
	 */
	protected JToggleButton getButtonFullscreen()
	{
		if (ivButtonFullscreen == null)
		{
			ivButtonFullscreen = new JToggleButton();
			ivButtonFullscreen.setOpaque(false);
			ivButtonFullscreen.setContentAreaFilled(false);
			ivButtonFullscreen.setBorderPainted(false);
			ivButtonFullscreen.setFocusPainted(false);
			ivButtonFullscreen.setRolloverEnabled(true);
			ivButtonFullscreen.setRequestFocusEnabled(false);
		}
		return ivButtonFullscreen;
	}
	
	protected JToggleButton getButtonHard()
	{
		if (ivButtonHard == null)
		{
			ivButtonHard = new JToggleButton();
			ivButtonHard.setOpaque(false);
			ivButtonHard.setContentAreaFilled(false);
			ivButtonHard.setBorderPainted(false);
			ivButtonHard.setFocusPainted(false);
			ivButtonHard.setRolloverEnabled(true);
			ivButtonHard.setRequestFocusEnabled(false);
		}
		return ivButtonHard;
	}
	
	protected JButton getButtonHelp()
	{
		if (ivButtonHelp == null)
		{
			ivButtonHelp = new JButton();
			ivButtonHelp.setOpaque(false);
			ivButtonHelp.setContentAreaFilled(false);
			ivButtonHelp.setBorderPainted(false);
			ivButtonHelp.setFocusPainted(false);
			ivButtonHelp.setRolloverEnabled(true);
			ivButtonHelp.setRequestFocusEnabled(false);
		}
		return ivButtonHelp;
	}
	
	/**
	 * One of the three board-type toggles, grouped with Square and Octogon in initComponents.
	 */
	protected JToggleButton getButtonHexagon()
	{
		if (ivButtonHexagon == null)
		{
			ivButtonHexagon = new JToggleButton();
			ivButtonHexagon.setOpaque(false);
			ivButtonHexagon.setContentAreaFilled(false);
			ivButtonHexagon.setBorderPainted(false);
			ivButtonHexagon.setFocusPainted(false);
			ivButtonHexagon.setRolloverEnabled(true);
			ivButtonHexagon.setRequestFocusEnabled(false);
		}
		return ivButtonHexagon;
	}
	
	/**
	 * Selected means music off: initComponents selects it when Config.isMusicOn() is false, and
	 * its listener stores the inverse of the selection.
	 */
	protected JToggleButton getButtonMusic()
	{
		if (ivButtonMusic == null)
		{
			ivButtonMusic = new JToggleButton();
			ivButtonMusic.setOpaque(false);
			ivButtonMusic.setContentAreaFilled(false);
			ivButtonMusic.setBorderPainted(false);
			ivButtonMusic.setFocusPainted(false);
			ivButtonMusic.setRolloverEnabled(true);
			ivButtonMusic.setRequestFocusEnabled(false);
		}
		return ivButtonMusic;
	}
	
	protected JToggleButton getButtonNormal()
	{
		if (ivButtonNormal == null)
		{
			ivButtonNormal = new JToggleButton();
			ivButtonNormal.setOpaque(false);
			ivButtonNormal.setContentAreaFilled(false);
			ivButtonNormal.setBorderPainted(false);
			ivButtonNormal.setFocusPainted(false);
			ivButtonNormal.setRolloverEnabled(true);
			ivButtonNormal.setRequestFocusEnabled(false);
		}
		return ivButtonNormal;
	}
	
	protected JToggleButton getButtonOctogon()
	{
		if (ivButtonOctogon == null)
		{
			ivButtonOctogon = new JToggleButton();
			ivButtonOctogon.setOpaque(false);
			ivButtonOctogon.setContentAreaFilled(false);
			ivButtonOctogon.setBorderPainted(false);
			ivButtonOctogon.setFocusPainted(false);
			ivButtonOctogon.setRolloverEnabled(true);
			ivButtonOctogon.setRequestFocusEnabled(false);
		}
		return ivButtonOctogon;
	}
	
	/**
	 * A plain button; its listener toggles the paused state through pause().
	 */
	protected JButton getButtonPause()
	{
		if (ivButtonPause == null)
		{
			ivButtonPause = new JButton();
			ivButtonPause.setOpaque(false);
			ivButtonPause.setContentAreaFilled(false);
			ivButtonPause.setBorderPainted(false);
			ivButtonPause.setFocusPainted(false);
			ivButtonPause.setRolloverEnabled(true);
			ivButtonPause.setRequestFocusEnabled(false);
		}
		return ivButtonPause;
	}
	
	/**
	 * Its listener resumes a paused game and then calls start, which may cancel a running game
	 * instead of beginning a new one.
	 */
	protected JButton getButtonPlay()
	{
		if (ivButtonPlay == null)
		{
			ivButtonPlay = new JButton();
			ivButtonPlay.setOpaque(false);
			ivButtonPlay.setContentAreaFilled(false);
			ivButtonPlay.setBorderPainted(false);
			ivButtonPlay.setFocusPainted(false);
			ivButtonPlay.setRolloverEnabled(true);
			ivButtonPlay.setRequestFocusEnabled(false);
		}
		return ivButtonPlay;
	}
	
	/**
	 * Uses the same inverted meaning as the music toggle: selected means sounds off.
	 */
	protected JToggleButton getButtonSounds()
	{
		if (ivButtonSounds == null)
		{
			ivButtonSounds = new JToggleButton();
			ivButtonSounds.setOpaque(false);
			ivButtonSounds.setContentAreaFilled(false);
			ivButtonSounds.setBorderPainted(false);
			ivButtonSounds.setFocusPainted(false);
			ivButtonSounds.setRolloverEnabled(true);
			ivButtonSounds.setRequestFocusEnabled(false);
		}
		return ivButtonSounds;
	}
	
	protected JToggleButton getButtonSquare()
	{
		if (ivButtonSquare == null)
		{
			ivButtonSquare = new JToggleButton();
			ivButtonSquare.setOpaque(false);
			ivButtonSquare.setContentAreaFilled(false);
			ivButtonSquare.setBorderPainted(false);
			ivButtonSquare.setFocusPainted(false);
			ivButtonSquare.setRolloverEnabled(true);
			ivButtonSquare.setRequestFocusEnabled(false);
		}
		return ivButtonSquare;
	}
	
	/**
	 * Creates the TimerPanel once and stores it in the package-visible field that TimerPanel reads
	 * for its own size; it is not opaque, so the background icon shows through.
	 */
	protected JComponent getComponentTimer()
	{
		if (ivComponentTimer == null)
		{
			ivComponentTimer = new TimerPanel(this);
		    ivComponentTimer.setOpaque(false);
		}
		return ivComponentTimer;
	}
    
	/**
	 * Same lazy, non-opaque setup for the block count panel, which gameChanged repaints on every
	 * model event.
	 */
	protected JComponent getComponentBlocks()
	{
		if (ivComponentBlocks == null)
		{
			ivComponentBlocks = new BlocksPanel(this);
			ivComponentBlocks.setOpaque(false);
		}
		return ivComponentBlocks;
	}
    
    /**
     * A plain AWT Component, so there is no opacity to set; the field is shared with
     * CopyComponent's paint code.
     */
    public Component getComponentCopy()
	{
		if (ivComponentCopy == null) ivComponentCopy = new CopyComponent(this); 
		return ivComponentCopy;
	}
    
    protected JComponent getComponentTotal()
	{
		if (ivComponentTotal == null)
		{
			ivComponentTotal = new TotalPanel(this);
			ivComponentTotal.setOpaque(false);
		}
		return ivComponentTotal;
	}
    
    public Component getComponentVersion()
	{
		if (ivComponentVersion == null) ivComponentVersion = new VersionComponent(this); 
		return ivComponentVersion;
	}
	
	public Controler getControler()
	{
		return ivControler;
	}
	
	protected Game getGame()
	{
		return ivGame;
	}
	
	/**
	 * Each overlay getter creates its panel hidden on first use; initComponents adds them to this
	 * panel before anything is shown.
	 */
	protected HelpUI getHelpUI()
	{
		if (ivHelpUI == null)
		{
			ivHelpUI = new HelpUI();
			ivHelpUI.setVisible(false);
		}
		return ivHelpUI;
	}
	
	protected PauseUI getPauseUI()
	{
		if (ivPauseUI == null)
		{
			ivPauseUI = new PauseUI();
			ivPauseUI.setVisible(false);
		}
		return ivPauseUI;
	}
	
	protected PlayerUI getPlayerUI()
	{
		if (ivPlayerUI == null)
		{
			ivPlayerUI = new PlayerUI();
			ivPlayerUI.setVisible(false);
		}
		return ivPlayerUI;
	}
	
	protected RegisterUI getRegisterUI()
	{
		if (ivRegisterUI == null)
		{
			ivRegisterUI = new RegisterUI();
			ivRegisterUI.setVisible(false);
		}
		return ivRegisterUI;
	}
	
	protected ScoreUIs getScoreUIs()
	{
		if (ivScoreUIs == null)
		{
			ivScoreUIs = new ScoreUIs();
			ivScoreUIs.setVisible(false);
		}
		return ivScoreUIs;
	}
	
	private long getTimer()
    {
    	return ivTimer;
    }
    
    private long getTotal()
    {
    	return ivTotal;
    }
    
    /**
     * Toggles the help overlay and loads help.html only when it becomes visible; a failed load is
     * reported and the overlay stays shown. Opening or closing help pauses a running, unpaused
     * game, and focus returns to this panel so keys keep working.
     */
    private void help()
    {
    	// help
    	getHelpUI().setVisible(!getHelpUI().isVisible());
    	try
    	{
    		if (getHelpUI().isVisible()) getHelpUI().display(ResMgr.getResource("help.html"));
    	}
    	catch (Exception e)
    	{
    		Errors.reportError(e);
    	}
    	
    	// pause
    	if (isPlaying() && !isPaused()) pause();
    	    	
    	// request focus
    	requestFocus();
    }
    
	/**
	 * Initializes the components.
	 */
    private void initComponents()
    {	
    	// add views
    	add(getHelpUI());
    	// With no layout manager, children added earlier are painted above those added later, so
    	// the overlays added first cover the buttons, the text panels and the board, which is
    	// added last.
    	add(getPlayerUI());
    	add(getRegisterUI());
    	add(getScoreUIs());
    	add(getPauseUI());
    	add(getComponentTotal());
    	add(getComponentBlocks());
    	add(getComponentVersion());
    	add(getComponentCopy());
    	add(getButtonExit());
    	add(getButtonFullscreen());
    	add(getButtonHelp());
    	add(getButtonEasy());
    	add(getButtonNormal());
    	add(getButtonHard());
    	add(getButtonSquare());
    	add(getButtonHexagon());
    	add(getButtonOctogon());
    	add(getButtonPlay());
    	add(getButtonPause());
    	add(getButtonSounds());
    	add(getButtonMusic());
    	add(getButtonAbout());
    	add(getComponentTimer());
    		    	
    	// exclusive toggle buttons
    	ButtonGroup tButtonGroupDifficulty = new ButtonGroup();
    	// The groups keep at most one difficulty and one board type selected; they are local
    	// variables but stay reachable through their buttons' models.
    	tButtonGroupDifficulty.add(getButtonEasy());
    	tButtonGroupDifficulty.add(getButtonNormal());
    	tButtonGroupDifficulty.add(getButtonHard());
    	ButtonGroup tButtonGroupType = new ButtonGroup();
    	tButtonGroupType.add(getButtonSquare());
    	tButtonGroupType.add(getButtonHexagon());
    	tButtonGroupType.add(getButtonOctogon());
    	
    	// restore last game parameters
    	getButtonEasy().setSelected(Config.getGameDifficulty() == Game.EASY);
    	// Selection is restored from Config; a stored value that matches no constant leaves every
    	// button in that group unselected.
    	getButtonNormal().setSelected(Config.getGameDifficulty() == Game.NORMAL);
    	getButtonHard().setSelected(Config.getGameDifficulty() == Game.HARD);
    	getButtonSquare().setSelected(Config.getGameType() == Game.SQUARE);
    	getButtonHexagon().setSelected(Config.getGameType() == Game.HEXAGON);
    	getButtonOctogon().setSelected(Config.getGameType() == Game.OCTOGON);
    	// The sound and music toggles are selected when their setting is off, matching how their
    	// listeners read them.
    	getButtonSounds().setSelected(!Config.isSoundsOn());
    	getButtonMusic().setSelected(!Config.isMusicOn());
    	    	    
    	// applet: no exit and no fullscreen
    	if (getControler() instanceof Applet)
    	{
    		getButtonExit().setEnabled(false);
    		getButtonFullscreen().setEnabled(false);
    	}    	
    	// block size
    	int tSize = (getControler() instanceof Applet) ? 25 : 50;
    	    	    	
    	// add board ui
    	setBoardUI(new BoardUI(getGame().getBoard(), tSize));
    	// BoardUI gets a block size of 25 under an Applet and 50 otherwise. It is added last so it
    	// lies beneath every other child, and before updateSkin, which sizes it first.
    	add(getBoardUI());
    	
    	// update settings
    	updateSkin();
    	
    	// initialize listeners
    	initListeners();
    	
    	// request focus
    	requestFocus();
    	
    	// licence - display info only
    	if (!Security.isRegistered())
    	{
    		// An unregistered copy opens help on the first trial, shows the register panel from
    		// the third trial on, and shows nothing for any other count, such as 2.
    		if (Security.getTrials() == 1) help();
    		else if (Security.getTrials() > 2) getRegisterUI().display(Security.getTrials());
    	}
    }
    
	/**
	 * Wires the key adapter and one action listener per control. Every handler plays the button
	 * click sound first, and most end with requestFocus so keys keep reaching GameKeyAdapter.
	 */
	private void initListeners()
	{
		// keyboard listener
		addKeyListener(new GameKeyAdapter(this));
		
		// button listeners
							
		getButtonHelp().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");
				help();
			}
		});
		
		// The difficulty and type buttons only store the choice in Config; start reads it, so a
		// running game keeps its settings until Play is pressed.
		getButtonEasy().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");
				
				Config.setGameDifficulty(Game.EASY);
				
			}
		});

		getButtonNormal().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");
				
				Config.setGameDifficulty(Game.NORMAL);
				
			}
		});
		
		getButtonHard().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");
				
				Config.setGameDifficulty(Game.HARD);
				
			}
		});
		
		getButtonSquare().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");
				
				Config.setGameType(Game.SQUARE);
				
			}
		});
		
		getButtonHexagon().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");
				
				Config.setGameType(Game.HEXAGON);
				
			}
		});
		
		getButtonOctogon().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");
				
				Config.setGameType(Game.OCTOGON);
				
			}
		});
		
		getButtonPlay().addActionListener(new ActionListener()
		{
			// A paused game is resumed first, which hides the pause panel and leaves the model
			// playing before start stops it or begins a new game.
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");				
				
				// unpause first
				if (isPaused()) pause();
				
				// start
				GameUI.this.start();
				
				// request focus
				requestFocus();
			}
		});
		
		getButtonPause().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");
				GameUI.this.pause();
				requestFocus();
			}
		});
		
		getButtonSounds().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");
									   			   
				// The toggle is selected when sounds are off, hence the negation.
				Config.setSoundsOn(!getButtonSounds().isSelected());
				
				requestFocus();
			}
		});
		
		getButtonMusic().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{				
				Skin.playSound("ClipButtonAction");
									   			   
				// Stores the inverse of the selection, then starts or stops the music at once to
				// match it.
				Config.setMusicOn(!getButtonMusic().isSelected());
				
				if (Config.isMusicOn())
				{
					Skin.playLoopMusic();
				}
				else
				{
					Skin.playStopMusic();
				}
				
				requestFocus();
			}
		});
		
		getButtonAbout().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");
				getControler().displayURL(Security.getHomepage());
				requestFocus();
			}
		});
			 	
		// pause ui listeners
		getPauseUI().getButtonExit().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");
				// Calls pause(): the game is paused while this panel is shown, so the call resumes
				// it and hides the panel.
				pause();
				requestFocus();
			}
		});
		
		// help ui listeners
		getHelpUI().getButtonExit().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");
				// Hides help without resuming, so a game that help paused stays paused.
				getHelpUI().setVisible(false);
				requestFocus();
			}			
		});
		
		// register ui listeners
		getRegisterUI().getButtonApply().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");
				
				// get input
				String tCustomer = getRegisterUI().getText1().getText();
				String tSerial = getRegisterUI().getText2().getText();
				
				// test licence
		        try
		        {
		        	// A failing registration test is reported, and the check below then shows the
		        	// sorry message if the copy is still unregistered.
		        	Security.testRegistration(tCustomer, tSerial);
		        }
		        catch (Exception e)
		        {
		        	Errors.reportError(e);
		        }
				
		        // message
		        if (Security.isRegistered())
				{
					// On success the thanks message is set, the panel is hidden, and the copy line
					// is repainted so it shows the registered label.
					getRegisterUI().setMessage(ResMgr.translate("REGISTERUI-THANKS"));
					getRegisterUI().setVisible(false);
					
					// update component
					getComponentCopy().repaint();
				}
				else getRegisterUI().setMessage(ResMgr.translate("REGISTERUI-SORRY"));
				requestFocus();
			}
		});
		
		getRegisterUI().getButtonExit().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");
				
				// The register panel closes while the copy is registered or trials remain; once
				// out of trials it stays open and shows the end message.
				if (Security.isRegistered() || !Security.isOutOfTrials())
				{
					getRegisterUI().setVisible(false);
					requestFocus();
				} 
				else
				{
					getRegisterUI().setMessage(ResMgr.translate("REGISTERUI-END"));
				}
			}
		});
		
		getRegisterUI().getButtonHelp().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");
				
				try
				{
					// Opens the registration URL from ResMgr through the controller; an error
					// while building or showing it is reported.
					getControler().displayURL(ResMgr.getRegisterURL().toString());
				}
				catch (Exception e)
				{
					Errors.reportError(e);
				}
				
				requestFocus();
			}
		});
		
		getRegisterUI().getButtonWeb().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");
				getControler().displayURL(Security.getHomepage());
				requestFocus();
			}
		});
		
		// playerui listeners
		getPlayerUI().getButtonApply().addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent pActionEvent)
			{
				Skin.playSound("ClipButtonAction");
				
				// get text
				String tName;
				// An empty entry falls back to the stored player name. The chosen name is
				// recorded, the panel hidden, and the name kept as the next default.
				if (getPlayerUI().getText1().getText().length() == 0) tName = Config.getPlayer();
				else tName = getPlayerUI().getText1().getText();
				
				// update
				updateScoreUIs(tName);
				getPlayerUI().setVisible(false);
				
				// remember player name
				Config.setPlayer(tName);
				
				// request focus
				requestFocus();
			}
		});
	}
	
    public boolean isPaused()
    {
    	return (getGame().getStatus() == Game.PAUSED);
    }
    
    /**
     * A paused game counts as playing: any status other than STOPPED.
     */
    public boolean isPlaying()
    {
    	return (getGame().getStatus() != Game.STOPPED);
    }
    
    private void musicPlay()
	{
		if (Config.isMusicOn()) Skin.playLoopMusic();
	}
	
	private void musicStop()
	{
		Skin.playStopMusic();
	}
        
    /**
     * Draws the skin's background icon at the origin and then only the children, so the usual
     * component and border painting is skipped.
     */
    public void paint(Graphics pGraphics)
    {
    	// icon background
    	pGraphics.drawImage(Skin.getIcon("GameUIIcon").getImage(),0,0,null);
    	super.paintChildren(pGraphics);
    }
    
    /**
     * Switches between PAUSED and PLAYING only; any other status, such as STOPPED, is left as it
     * is. The pause panel then just follows isPaused, so it is hidden when no game runs.
     */
    private void pause()
    {
    	// status
    	if (isPaused()) getGame().resume();
    	else if (getGame().getStatus() == Game.PLAYING) getGame().pause();    	
    	
    	// pause ui
    	if (isPaused()) getPauseUI().setVisible(true);
    	else getPauseUI().setVisible(false);    	
    }
    
    /**
     * Enter and Escape go to the first visible overlay, checked in the order help, player, scores,
     * register, pause; that overlay decides even when it does nothing.
     */
    final void playKeyPressed(KeyEvent pKeyEvent)
	{
    	// keys
    	if (pKeyEvent.getKeyCode() == KeyEvent.VK_ENTER)
    	{
    		// Enter applies the player or register panel or closes the pause panel through its
    		// exit button, and does nothing while help or scores are shown.
    		if (getHelpUI().isVisible()) return;
    		if (getPlayerUI().isVisible()) getPlayerUI().getButtonApply().doClick();
    		else if (getScoreUIs().isVisible()) return;
    		else if (getRegisterUI().isVisible()) getRegisterUI().getButtonApply().doClick();
    		else if (getPauseUI().isVisible()) getPauseUI().getButtonExit().doClick();
    	}
    	// Escape closes help or, through its exit button, the register panel; the player, score
    	// and pause overlays ignore it.
    	if (pKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
    	{
    		if (getHelpUI().isVisible()) getHelpUI().getButtonExit().doClick();
    		else if (getPlayerUI().isVisible()) return;
    		else if (getScoreUIs().isVisible()) return;
    		else if (getRegisterUI().isVisible()) getRegisterUI().getButtonExit().doClick();
    		else if (getPauseUI().isVisible()) return;
    	}
    	// F1 opens help only when it is closed, by clicking the help button so the click sound and
    	// pausing happen too.
    	if (pKeyEvent.getKeyCode() == KeyEvent.VK_F1)
    	{
    		if (!getHelpUI().isVisible()) getButtonHelp().doClick();
    		return;
    	}
    	// Space reaches pause() whatever overlay is shown, help included.
    	if (pKeyEvent.getKeyCode() == KeyEvent.VK_SPACE)
    	{
    		pause();
    		return;
    	}
	}
    
	private void setBoardUI(BoardUI pBoardUI)
	{
		ivBoardUI = pBoardUI;
	}
	
	/**
	 * Repaints at once with paintImmediately, and only on a change, so repeated events with the
	 * same bonus cause no drawing.
	 */
	private void setTimer(long pSeconds)
    {
    	if (ivTimer != pSeconds)
    	{
    		ivTimer = pSeconds;
    		getComponentTimer().paintImmediately(0,0,getComponentTimer().getWidth(),getComponentTimer().getHeight());
    	}
    }
    
    private void setControler(Controler pControler)
    {
    	ivControler = pControler;
    }
    
    private void setGame(Game pGame)
    {
    	ivGame = pGame;
    }
    
    /**
     * Uses the same change check and immediate repaint as setTimer, here for TotalPanel.
     */
    private void setTotal(long pTotal)
    {
    	if (ivTotal != pTotal)
    	{
    		ivTotal = pTotal;
    		getComponentTotal().paintImmediately(0,0,getComponentTotal().getWidth(),getComponentTotal().getHeight());
    	}
    }
    
    /**
     * Begins a new game with the Config type and difficulty. A running game is stopped first; if
     * its positive total ranks, it goes through doGameOver with CANCEL and start returns without a
     * new game, so Play must be pressed again. Otherwise the display fields reset to 0, the board
     * is reset and shown over the score list, a Frame reloads the table, and music starts if
     * enabled.
     */
    private void start()
    {
    	// gc
		System.gc();        
		
		// clear help
		getHelpUI().setVisible(false);
    	
    	// game running?
    	if (isPlaying())
    	{
    		// stop game first
    		getGame().stop();
    		
    		// check high score
    		long lRank = getScoreUIs().checkTotal(getGame().getScore().getTotal());
    		// The positive-total test keeps an empty game from asking for a name; for example,
    		// cancelling a game with 0 points goes straight on to the new game.
    		if ((lRank < ScoreUIs.MAX_SCORES) && getGame().getScore().getTotal() > 0)
    		{
    			// game over box / player ui
    			doGameOver(null, "CANCEL", false);
    			return;
    		}
    	}
    			
    	// start game
    	setTotal(0);
    	setTimer(0);
    	int tType = Config.getGameType();
    	int tDifficulty = Config.getGameDifficulty();
    	getGame().start(tType, tDifficulty, true);
    	    	
    	// clear scores
    	getScoreUIs().setVisible(false);
    	getBoardUI().setVisible(true);
    	getBoardUI().reset();    	
    	
    	// load
    	if (getControler() instanceof Frame) 
    	{
    		try
    		{
    			// Failures to load scores are ignored, leaving the table as it was.
    			getScoreUIs().load();
    		}
    		catch (Exception e)
    		{}
    	}
    	
    	// music-play
    	if (Config.isMusicOn()) Skin.playLoopMusic();
		// Warning loops left over from the previous game are stopped.
		Skin.playStopSound("ClipTime05");
		Skin.playStopSound("ClipTime20");
    }
    
    /**
     * Silences music and the warning loops, stops the model and shows the score panel; finalize
     * calls it.
     */
    protected void stop()
	{
    	// music-stop
    	musicStop();
    	Skin.playStopSound("ClipTime05");
    	Skin.playStopSound("ClipTime20");    	
        	
    	// model
        getGame().stop();
        getScoreUIs().setVisible(true); // visible
	}
          
    /**
     * Adds an entry built from the game's type, difficulty and total under pName. Errors from
     * adding and, for a Frame, from saving are ignored; afterwards the board is hidden and the
     * score table shown in its place.
     */
    private void updateScoreUIs(String pName)
    {
    	// add score
        ScoreUI tScoreUI = new ScoreUI(pName, getGame().getType(), getGame().getDifficulty(), getGame().getScore().getTotal());
        try
        {
        	getScoreUIs().addScoreUI(tScoreUI);
        }
        catch (Exception e) {}
        
        // only frames save the scores
        if (getControler() instanceof Frame) 
    	{
    		try
    		{
    			getScoreUIs().save();
    		}
    		catch (Exception e)
    		{}
    	}
        
        // reset
        getBoardUI().setVisible(false);
        getScoreUIs().setVisible(true);
    }
    
    /**
     * Places every child using Skin bounds and sets each button's icon states; the difficulty and
     * type toggles reuse their pressed icon for the selected states. Each overlay then restyles
     * itself and the whole panel repaints. The board must exist first, since it is sized before
     * anything else.
     */
    protected void updateSkin()
    {   	   	
    	// board
    	getBoardUI().setBounds(Skin.getBounds("GameUIBoard"));
    	
		// buttons
    	    	
    	getButtonExit().setBounds(Skin.getBounds("GameUIExit"));
    	getButtonExit().setIcon(Skin.getIcon("GameUIExitIcon"));
    	getButtonExit().setPressedIcon(Skin.getIcon("GameUIExitPressedIcon"));
    	getButtonExit().setRolloverIcon(Skin.getIcon("GameUIExitRolloverIcon"));
    	
    	getButtonFullscreen().setBounds(Skin.getBounds("GameUIFullscreen"));
    	getButtonFullscreen().setIcon(Skin.getIcon("GameUIFullscreenIcon"));
    	getButtonFullscreen().setPressedIcon(Skin.getIcon("GameUIFullscreenPressedIcon"));
    	getButtonFullscreen().setRolloverIcon(Skin.getIcon("GameUIFullscreenRolloverIcon"));
    	getButtonFullscreen().setSelectedIcon(Skin.getIcon("GameUIFullscreenSelectedIcon"));
    	getButtonFullscreen().setRolloverSelectedIcon(Skin.getIcon("GameUIFullscreenRolloverSelectedIcon"));
    	getButtonFullscreen().setDisabledIcon(Skin.getIcon("GameUIFullscreenDisabledIcon"));
    	
    	getButtonHelp().setBounds(Skin.getBounds("GameUIHelp"));
    	getButtonHelp().setIcon(Skin.getIcon("GameUIHelpIcon"));
    	getButtonHelp().setPressedIcon(Skin.getIcon("GameUIHelpPressedIcon"));
    	getButtonHelp().setRolloverIcon(Skin.getIcon("GameUIHelpRolloverIcon"));
    	
    	getButtonEasy().setBounds(Skin.getBounds("GameUIEasy"));
    	getButtonEasy().setIcon(Skin.getIcon("GameUIEasyIcon"));
    	getButtonEasy().setPressedIcon(Skin.getIcon("GameUIEasyPressedIcon"));
    	getButtonEasy().setRolloverIcon(Skin.getIcon("GameUIEasyRolloverIcon"));
    	getButtonEasy().setSelectedIcon(Skin.getIcon("GameUIEasyPressedIcon"));
    	getButtonEasy().setRolloverSelectedIcon(Skin.getIcon("GameUIEasyPressedIcon"));
    	
    	getButtonNormal().setBounds(Skin.getBounds("GameUINormal"));
    	getButtonNormal().setIcon(Skin.getIcon("GameUINormalIcon"));
    	getButtonNormal().setPressedIcon(Skin.getIcon("GameUINormalPressedIcon"));
    	getButtonNormal().setRolloverIcon(Skin.getIcon("GameUINormalRolloverIcon"));
    	getButtonNormal().setSelectedIcon(Skin.getIcon("GameUINormalPressedIcon"));
    	getButtonNormal().setRolloverSelectedIcon(Skin.getIcon("GameUINormalPressedIcon"));
    	
    	getButtonHard().setBounds(Skin.getBounds("GameUIHard"));
    	getButtonHard().setIcon(Skin.getIcon("GameUIHardIcon"));
    	getButtonHard().setPressedIcon(Skin.getIcon("GameUIHardPressedIcon"));
    	getButtonHard().setRolloverIcon(Skin.getIcon("GameUIHardRolloverIcon"));
    	getButtonHard().setSelectedIcon(Skin.getIcon("GameUIHardPressedIcon"));
    	getButtonHard().setRolloverSelectedIcon(Skin.getIcon("GameUIHardPressedIcon"));
   	
    	getButtonSquare().setBounds(Skin.getBounds("GameUISquare"));
    	getButtonSquare().setIcon(Skin.getIcon("GameUISquareIcon"));
    	getButtonSquare().setPressedIcon(Skin.getIcon("GameUISquarePressedIcon"));
    	getButtonSquare().setRolloverIcon(Skin.getIcon("GameUISquareRolloverIcon"));
    	getButtonSquare().setSelectedIcon(Skin.getIcon("GameUISquarePressedIcon"));
    	getButtonSquare().setRolloverSelectedIcon(Skin.getIcon("GameUISquarePressedIcon"));
    	
    	getButtonHexagon().setBounds(Skin.getBounds("GameUIHexagon"));
    	getButtonHexagon().setIcon(Skin.getIcon("GameUIHexagonIcon"));
    	getButtonHexagon().setPressedIcon(Skin.getIcon("GameUIHexagonPressedIcon"));
    	getButtonHexagon().setRolloverIcon(Skin.getIcon("GameUIHexagonRolloverIcon"));
    	getButtonHexagon().setSelectedIcon(Skin.getIcon("GameUIHexagonPressedIcon"));
    	getButtonHexagon().setRolloverSelectedIcon(Skin.getIcon("GameUIHexagonPressedIcon"));
    	
    	getButtonOctogon().setBounds(Skin.getBounds("GameUIOctogon"));
    	getButtonOctogon().setIcon(Skin.getIcon("GameUIOctogonIcon"));
    	getButtonOctogon().setPressedIcon(Skin.getIcon("GameUIOctogonPressedIcon"));
    	getButtonOctogon().setRolloverIcon(Skin.getIcon("GameUIOctogonRolloverIcon"));
    	getButtonOctogon().setSelectedIcon(Skin.getIcon("GameUIOctogonPressedIcon"));
    	getButtonOctogon().setRolloverSelectedIcon(Skin.getIcon("GameUIOctogonPressedIcon"));
    	    	
    	getButtonPlay().setBounds(Skin.getBounds("GameUIPlay"));
    	getButtonPlay().setIcon(Skin.getIcon("GameUIPlayIcon"));
    	getButtonPlay().setPressedIcon(Skin.getIcon("GameUIPlayPressedIcon"));
    	getButtonPlay().setRolloverIcon(Skin.getIcon("GameUIPlayRolloverIcon"));
    	
    	getButtonPause().setBounds(Skin.getBounds("GameUIPause"));
    	getButtonPause().setIcon(Skin.getIcon("GameUIPauseIcon"));
    	getButtonPause().setPressedIcon(Skin.getIcon("GameUIPausePressedIcon"));
    	getButtonPause().setRolloverIcon(Skin.getIcon("GameUIPauseRolloverIcon"));
    	
    	getButtonSounds().setBounds(Skin.getBounds("GameUISounds"));
    	getButtonSounds().setIcon(Skin.getIcon("GameUISoundsIcon"));
    	getButtonSounds().setPressedIcon(Skin.getIcon("GameUISoundsPressedIcon"));
    	getButtonSounds().setRolloverIcon(Skin.getIcon("GameUISoundsRolloverIcon"));
    	getButtonSounds().setSelectedIcon(Skin.getIcon("GameUISoundsSelectedIcon"));
    	getButtonSounds().setRolloverSelectedIcon(Skin.getIcon("GameUISoundsRolloverSelectedIcon"));
    	
    	getButtonMusic().setBounds(Skin.getBounds("GameUIMusic"));
    	getButtonMusic().setIcon(Skin.getIcon("GameUIMusicIcon"));
    	getButtonMusic().setPressedIcon(Skin.getIcon("GameUIMusicPressedIcon"));
    	getButtonMusic().setRolloverIcon(Skin.getIcon("GameUIMusicRolloverIcon"));
    	getButtonMusic().setSelectedIcon(Skin.getIcon("GameUIMusicSelectedIcon"));
    	getButtonMusic().setRolloverSelectedIcon(Skin.getIcon("GameUIMusicRolloverSelectedIcon"));
    	
    	getButtonAbout().setBounds(Skin.getBounds("GameUIAbout"));
    	getButtonAbout().setIcon(Skin.getIcon("GameUIAboutIcon"));
    	getButtonAbout().setPressedIcon(Skin.getIcon("GameUIAboutPressedIcon"));
    	getButtonAbout().setRolloverIcon(Skin.getIcon("GameUIAboutRolloverIcon"));
    	
    	// components
    	getComponentTotal().setBounds(Skin.getBounds("GameUIComponentTotal"));    	    	
    	getComponentBlocks().setBounds(Skin.getBounds("GameUIComponentBlocks"));
    	getComponentTimer().setBounds(Skin.getBounds("GameUIComponentTimer"));
    	getComponentVersion().setBounds(Skin.getBounds("GameUIComponentVersion"));
    	getComponentCopy().setBounds(Skin.getBounds("GameUIComponentCopy"));

    	// uis
    	getHelpUI().updateSkin();
        getPlayerUI().updateSkin();
        getScoreUIs().updateSkin();
        getRegisterUI().updateSkin();
        getPauseUI().updateSkin();
    	    	
    	// refresh self
        repaint();
    }
}
