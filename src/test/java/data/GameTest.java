/*
 * Runs the game model through whole moves on boards prepared by Boards. A test lays blocks, moves
 * a block from one cell into another with two playBlock calls, and then checks what stays on the
 * board, the score, the time bonus, the level and the recorded GameEvents. The events list
 * collects events from every game a test creates, and game holds the latest one so the after-each
 * hook can stop its clock.
 */
package data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The rules the model rests on: lines on each board, compatible types, the super block, score,
 * time, levels and the full board.
 */
class GameTest {
    /**
     * JUnit makes a new instance for each test, but within one test this list gathers the events
     * of every game started, so checks look up the last matching event.
     */
    private final List events = new ArrayList();
    private Game game;

    @AfterEach
    void stopClock() {
        // game stays null in a test that builds none, such as the Location test.
        if (game != null) game.stop();
    }

    /**
     * Lays the given types at the cells, then moves a block of the last type from the far corner
     * into the last cell; returns the number of blocks left on the board.
     */
    private int playLine(int boardType, int[] types, int[][] cells) {
        game = Boards.game(boardType, Game.NORMAL, events);
        Board board = game.getBoard();
        int last = types.length - 1;
        for (int i = 0; i < last; i++) Boards.put(board, types[i], cells[i][0], cells[i][1]);
        // The mover starts in column 8 of the bottom row, which none of the target cells use.
        Boards.put(board, types[last], 8, board.getRows() - 1);
        board.playBlock(8, board.getRows() - 1);
        // The second playBlock moves the block into the last cell; only then is the line complete.
        board.playBlock(cells[last][0], cells[last][1]);
        return board.countBlocks();
    }

    @Test
    void linesOfFiveExplodeAlongEachBoardsDirections() {
        int[] five = {1, 1, 1, 1, 1};
        int[][] row = {{0, 4}, {1, 4}, {2, 4}, {3, 4}, {4, 4}};
        int[][] diagonal = {{0, 0}, {1, 1}, {2, 2}, {3, 3}, {4, 4}};
        // (3,2) on the hexagon board: two cells down-left, three up-right.
        int[][] hexLine = {{0, 4}, {1, 3}, {2, 3}, {4, 2}, {3, 2}};

        // A row of five clears the square board, leaving 0 blocks.
        assertEquals(0, playLine(Game.SQUARE, five, row));
        assertTrue(Boards.types(events).contains(Integer.valueOf(GameEvent.BOARD_DISSOLVE_BLOCKS)));
        // Five remain because the diagonal is not a line on the square board; the octagon board on
        // the next line clears it.
        assertEquals(5, playLine(Game.SQUARE, five, diagonal));
        assertEquals(0, playLine(Game.OCTOGON, five, diagonal));
        assertEquals(0, playLine(Game.HEXAGON, five, hexLine));
        // The straight row that clears the square board is not a line on the hexagon board.
        assertEquals(5, playLine(Game.HEXAGON, five, row));
        // The hexagon board has 8 rows, so the mover there started at (8, 7).
        assertEquals(8, game.getBoard().getRows());
    }

    @Test
    void equalLocationsAreOneKeyInAHashSet() {
        Set cells = new HashSet();
        cells.add(new Location(3, 2));
        // Two separate Location objects with equal column and row must match, which needs equals
        // and hashCode to agree.
        assertTrue(cells.contains(new Location(3, 2)));
    }

    @Test
    void aLineExplodesOnlyWhenEveryBlockSuitsEveryOther() {
        int[][] row = {{0, 0}, {1, 0}, {2, 0}, {3, 0}, {4, 0}};

        // Types 11 and 16 suit type 1 and each other, so all five go; with type 2 in place of 16,
        // all five stay.
        assertEquals(0, playLine(Game.SQUARE, new int[] {1, 11, 1, 16, 1}, row));
        assertEquals(5, playLine(Game.SQUARE, new int[] {1, 11, 1, 2, 1}, row));
        // Five of six: the run restarts after the block that breaks it.
        assertEquals(1, playLine(Game.SQUARE, new int[] {2, 1, 1, 1, 1, 1}, new int[][] {{0, 0}, {1, 0}, {2, 0}, {3, 0}, {4, 0}, {5, 0}}));
    }

    @Test
    void superBlockAlsoRemovesTheBaseBlocksOfItsTypes() {
        game = Boards.game(Game.SQUARE, Game.NORMAL, events);
        Board board = game.getBoard();
        for (int c = 0; c < 4; c++) Boards.put(board, 1, c, 0);
        Block far = Boards.put(board, 1, 6, 6);
        Block other = Boards.put(board, 2, 7, 7);
        Boards.put(board, Block.CHILIS, 8, 8);
        board.playBlock(8, 8);
        // Four type-1 blocks on row 0 and the CHILIS block moved into (4, 0) complete the line.
        board.playBlock(4, 0);

        // The type-1 block at (6, 6) is off the line yet removed, and the type-2 block at (7, 7)
        // stays.
        assertNull(board.getBlock(6, 6));
        assertNull(far.getLocation());
        assertEquals(other, board.getBlock(7, 7));
        assertTrue(Boards.types(events).contains(Integer.valueOf(GameEvent.BOARD_EXPLODED_BLOCKS)));
        // Six blocks are gone: four in the line, the super block and the far block at (6, 6).
        assertEquals(40 - 6, game.getLeftBlocks());
    }

    @Test
    void pointsDoublePerExtraBlockUpToNinetyTimesDifficultyAndBonusBlocks() {
        Score score = new Score();
        assertEquals(5, score.getExplodedValue(5, false, 1));
        // 5 blocks give 5 and 7 give 20 (5 doubled twice); 10 blocks at difficulty 3 reach the cap
        // of 90 × 3 = 270; the true flag gives 0.
        assertEquals(20, score.getExplodedValue(7, false, 1));
        assertEquals(270, score.getExplodedValue(10, false, 3));
        assertEquals(0, score.getExplodedValue(7, true, 1));

        // Normal doubles, and a BONUS3 block triples without adding the BONUS2 double.
        int[][] row = {{0, 0}, {1, 0}, {2, 0}, {3, 0}, {4, 0}};
        playLine(Game.SQUARE, new int[] {1, Block.BONUS2, 1, Block.BONUS3, 1}, row);
        // Five blocks give 5, doubled on NORMAL to 10 and tripled by BONUS3 to 30.
        assertEquals(30, game.getScore().getTotal());
        assertEquals(30, Boards.last(events, GameEvent.BOARD_DISSOLVE_BLOCKS).getExplodedValue());
    }

    @Test
    void explosionsPayBackTimeOneUnitATickAndTimersCostTime() {
        int[][] row = {{0, 0}, {1, 0}, {2, 0}, {3, 0}, {4, 0}};
        game = Boards.game(Game.SQUARE, Game.NORMAL, events);
        // A bonus of 50 leaves room for the time costs of the move.
        Boards.score(game, 0, 50);
        Board board = game.getBoard();
        for (int i = 0; i < 4; i++) Boards.put(board, 1, row[i][0], row[i][1]);
        Boards.put(board, Block.TIMERS, 8, 8);
        board.playBlock(8, 8);
        board.playBlock(4, 0);

        // Normal takes 2 for five blocks, the timer block 10 + level 1; one unit is paid at once.
        assertEquals(48, game.getScore().getBonus());
        assertEquals(-11, game.getScoreTimerValue());

        Score score = new Score();
        score.updateTime(250);
        // The bonus stays between 0 and 100: adding 250 stops at 100, and taking away 300 stops at
        // 0.
        assertEquals(100, score.getBonus());
        score.updateTime(-300);
        assertEquals(0, score.getBonus());
        score.updateTime(40);
        score.updateLevel(3);
        score.updateBonus(3);
        // A bonus of 40 becomes a total of 120 (40 × 3), and the bonus drops to 0.
        assertEquals(120, score.getTotal());
        assertEquals(0, score.getBonus());
    }

    @Test
    void clearingTheLevelsBlocksStartsAFasterLevel() {
        game = Boards.game(Game.SQUARE, Game.EASY, events);
        Board board = game.getBoard();
        for (int r = 0; r < 4; r++) {
            // Each row gets its own type, so each move clears exactly that row of five.
            for (int c = 0; c < 4; c++) Boards.put(board, 1 + r, c, r);
            Boards.put(board, 1 + r, 8, 8);
            board.playBlock(8, 8);
            board.playBlock(4, r);
        }

        assertEquals(2, game.getScore().getLevel());
        assertEquals(20 + 10, game.getLeftBlocks());
        // Level 2 sets 20 + 10 blocks to clear, and the score timer now fires every 90 ms.
        assertEquals(90, game.getScoreTimer().getDelay());
        assertEquals(Game.PLAYING, game.getStatus());
        assertTrue(Boards.types(events).contains(Integer.valueOf(GameEvent.LEVEL_STARTED)));
    }

    @Test
    void aFullBoardEndsTheGameAndAFullTimeBarToo() {
        game = Boards.game(Game.SQUARE, Game.HARD, events);
        // Three preview blocks on hard: three free cells are not enough.
        Boards.fill(game.getBoard());
        game.getBoard().getBlocks()[0][0] = null;
        game.getBoard().getBlocks()[1][0] = null;
        game.getBoard().getBlocks()[2][0] = null;
        // Filling the free cells leaves no room for the next blocks, so the game stops with
        // GAME_MOVES_OVER and its timer halts.
        game.getBoard().fillBlocks();
        assertEquals(GameEvent.GAME_MOVES_OVER, Boards.last(events, -1).getType());
        assertEquals(Game.STOPPED, game.getStatus());
        assertFalse(game.getScoreTimer().isRunning());

        game = Boards.game(Game.SQUARE, Game.EASY, events);
        Boards.score(game, 0, 99);
        // The timer's listener is called directly ten times, with no real clock, until the time
        // bar fills from the bonus of 99.
        for (int tick = 0; tick < 10; tick++) game.getScoreTimer().getActionListeners()[0].actionPerformed(null);
        assertEquals(GameEvent.GAME_TIME_OVER, Boards.last(events, -1).getType());
        assertEquals(Game.STOPPED, game.getStatus());
    }
}
