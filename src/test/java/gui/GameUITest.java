/*
 * Drives a whole GameUI as a player would, to check that menus, board clicks, the score clock,
 * pausing, game endings, settings and help all reach the game and Config. Each test gets a fresh
 * GameUI over a Config reset to defaults, while the player's folder and its start count are set up
 * once for the class. Most steps run on the event thread through Starts.edt, and the clock is
 * advanced by calling its listener directly, so results don't depend on real time passing.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import data.Board;
import data.Boards;
import data.Game;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The player's jobs through GameUI and the game it drives, as FrmMain joins them.
 */
class GameUITest {
    /**
     * URLs the GameUI's controler is given, recorded by Starts.gameUI; JUnit makes a new test
     * instance per test, so each test starts with an empty list.
     */
    private final List urls = new ArrayList();
    private GameUI ui;

    /**
     * Runs once for the class, so every test shares one player's folder and exactly one counted
     * start.
     */
    @BeforeAll
    static void install() throws Exception {
        Starts.install();
    }

    @BeforeEach
    void start() {
        // Resets the choices so a board, difficulty or sound setting clicked in one test doesn't
        // leak into the next.
        Config.generate();
        ui = Starts.gameUI(urls);
    }

    @AfterEach
    void stop() {
        // Stops each test's game so its timer doesn't keep firing into later tests.
        ui.getGame().stop();
    }

    /**
     * Hands a KEY_PRESSED event straight to every key listener, so keys work without the window
     * being shown or focused.
     */
    private void key(int code) {
        KeyEvent event = new KeyEvent(ui, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
        KeyListener[] listeners = ui.getKeyListeners();
        for (int i = 0; i < listeners.length; i++) listeners[i].keyPressed(event);
    }

    /**
     * Aims at the centre of the cell: with block size b, column 4 and row 0 give x = 4b + b/2 and
     * y = b/2, well inside that cell.
     */
    private void click(int col, int row) {
        int size = BoardUI.BLOCKSIZE;
        ui.getBoardUI().eventMousePressed(new MouseEvent(ui.getBoardUI(), MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, col * size + size / 2, row * size + size / 2, 1, false));
    }

    private void tick(int ticks) {
        // Calls the score timer's first listener with a null event, so each call is one exact tick
        // with no waiting; this relies on the game's own listener being at index 0.
        for (int i = 0; i < ticks; i++) ui.getGame().getScoreTimer().getActionListeners()[0].actionPerformed(null);
    }

    @Test
    void firstStartOpensHelpAndTheWindowPaints() throws Throwable {
        // Only one start is counted, so help opens and the register dialog stays hidden.
        assertEquals(1, Security.getTrials());
        assertTrue(ui.getHelpUI().isVisible());
        assertFalse(ui.getRegisterUI().isVisible());
        // Starts.edt rethrows a failed assertion from the event thread, so it fails this test.
        Starts.edt(new Runnable() {
            public void run() {
                ui.getButtonPlay().doClick();
                ui.setSize(640, 480);
                ui.doLayout();
                // Paints into an off-screen image, so any exception from painting shows up without
                // a screen.
                BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
                ui.paint(image.getGraphics());
                ui.getBoardUI().paint(image.getGraphics());
                ui.getComponentCopy().paint(image.getGraphics());
                assertFalse(ui.getHelpUI().isVisible());
            }
        });
    }

    @Test
    void theChosenBoardAndDifficultyAreKeptAndPlayed() throws Throwable {
        Starts.edt(new Runnable() {
            public void run() {
                // Each choice reaches Config as soon as it is clicked, before any game starts.
                ui.getButtonOctogon().doClick();
                ui.getButtonHard().doClick();
                assertEquals(Game.OCTOGON, Config.getGameType());
                assertEquals(Game.HARD, Config.getGameDifficulty());
                ui.getButtonPlay().doClick();
                assertEquals(Game.OCTOGON, ui.getGame().getType());
                // The counts the test expects for an Octogon game on Hard.
                assertEquals(60, ui.getGame().getLeftBlocks());
                assertEquals(20, ui.getGame().getBoard().countBlocks());
                assertEquals(3, ui.getGame().getPreviewBlocks().length);

                // Pressing Play again after changing the board starts a new game of the new type.
                ui.getButtonHexagon().doClick();
                ui.getButtonPlay().doClick();
                assertEquals(Game.HEXAGON, ui.getGame().getType());
                assertEquals(8, ui.getGame().getBoard().getRows());
            }
        });
    }

    @Test
    void selectingAndMovingABlockIntoALineExplodesIt() throws Throwable {
        Starts.edt(new Runnable() {
            public void run() {
                ui.getButtonPlay().doClick();
                Board board = ui.getGame().getBoard();
                // Empties the board, then puts blocks built with the same value 3 at columns 0–3
                // of row 0 and at (8,8); arguments after the board are that value, column, row.
                Boards.clear(board);
                for (int c = 0; c < 4; c++) Boards.put(board, 3, c, 0);
                Boards.put(board, 3, 8, 8);
                click(8, 8);
                assertEquals(board.getBlock(8, 8), board.getSelectedBlock());
                // The first click selected (8,8); this one moves it to (4,0), completing five in a
                // row, and both ends are expected to be cleared.
                click(4, 0);
                assertNull(board.getBlock(0, 0));
                assertNull(board.getBlock(4, 0));
                assertEquals(10, ui.ivTotal);
                assertEquals(35, ui.getGame().getLeftBlocks());
            }
        });
    }

    @Test
    void pauseStopsTheClockUntilResumed() throws Throwable {
        Starts.edt(new Runnable() {
            public void run() {
                ui.getButtonPlay().doClick();
                // Pause must stop the clock, not only show the panel.
                ui.getButtonPause().doClick();
                assertTrue(ui.isPaused());
                assertTrue(ui.getPauseUI().isVisible());
                assertFalse(ui.getGame().getScoreTimer().isRunning());
                key(KeyEvent.VK_SPACE);
                assertFalse(ui.isPaused());
                assertFalse(ui.getPauseUI().isVisible());
                // Space pauses again here, so the pause panel's exit button is what resumes and
                // restarts the clock.
                key(KeyEvent.VK_SPACE);
                ui.getPauseUI().getButtonExit().doClick();
                assertFalse(ui.isPaused());
                assertTrue(ui.getGame().getScoreTimer().isRunning());
            }
        });
    }

    @Test
    void theGameEndsOnAFullTimeBarAFullBoardOrACancel() throws Throwable {
        Starts.edt(new Runnable() {
            public void run() {
                ui.getButtonPlay().doClick();
                // Sets the game's score and time bar so that ten ticks fill the bar and end the
                // game; that score lands at the table's top row.
                Boards.score(ui.getGame(), 0, 99);
                tick(10);
                assertFalse(ui.isPlaying());
                assertTrue(ui.getScoreUIs().isVisible());
                assertEquals(0, ui.getScoreUIs().getHighlightedIndex());

                ui.getButtonPlay().doClick();
                // A full board ends the game after twenty ticks, and the table then holds two
                // scores.
                Boards.fill(ui.getGame().getBoard());
                tick(20);
                assertFalse(ui.isPlaying());
                assertEquals(2, ui.getScoreUIs().getScoreUIs().size());

                ui.getButtonPlay().doClick();
                // Play pressed during a game cancels it, and the cancelled score of 500 is not
                // added.
                Boards.score(ui.getGame(), 500, 0);
                ui.getButtonPlay().doClick();
                assertFalse(ui.isPlaying());
                assertEquals(2, ui.getScoreUIs().getScoreUIs().size());
                ui.getButtonPlay().doClick();
                assertTrue(ui.isPlaying());
            }
        });
    }

    @Test
    void soundsMusicAndTheChoicesSurviveASettingsRoundTrip() throws Exception {
        // These buttons write to Config straight away, without a game.
        ui.getButtonSounds().doClick();
        ui.getButtonMusic().doClick();
        ui.getButtonHexagon().doClick();
        ui.getButtonEasy().doClick();
        assertFalse(Config.isSoundsOn());
        assertFalse(Config.isMusicOn());
        Config.save();
        // Resetting to defaults between save and load proves the values below came back from the
        // file, not from memory.
        Config.generate();
        Config.load();
        assertFalse(Config.isSoundsOn());
        assertFalse(Config.isMusicOn());
        assertEquals(Game.HEXAGON, Config.getGameType());
        assertEquals(Game.EASY, Config.getGameDifficulty());
        ui.getButtonSounds().doClick();
        assertTrue(Config.isSoundsOn());
    }

    @Test
    void helpShowsItsPageAndEscapeClosesIt() throws Exception {
        // Help is open from the first start, so Escape closes it.
        key(KeyEvent.VK_ESCAPE);
        assertFalse(ui.getHelpUI().isVisible());
        key(KeyEvent.VK_F1);
        assertTrue(ui.getHelpUI().isVisible());
        String text = "";
        // The page text may arrive after the pane is shown, so this polls every 50 ms for up to
        // 100 tries, about five seconds.
        for (int wait = 0; wait < 100 && text.indexOf("How to play") < 0; wait++) {
            Thread.sleep(50);
            text = ui.getHelpUI().getEditorPane().getDocument().getText(0, ui.getHelpUI().getEditorPane().getDocument().getLength());
        }
        // On failure the message shows whatever text did load.
        assertTrue(text.contains("How to play"), text);
        ui.getHelpUI().getButtonPage().doClick();
        assertEquals(1, ui.getHelpUI().getPage());
        ui.getHelpUI().getButtonExit().doClick();
        assertFalse(ui.getHelpUI().isVisible());
    }

    @Test
    void aboutHandsTheHomepageToTheBrowser() {
        ui.getButtonAbout().doClick();
        // About passes the homepage to the controler, which records it in urls.
        assertEquals(Security.getHomepage(), urls.get(0));
    }
}
