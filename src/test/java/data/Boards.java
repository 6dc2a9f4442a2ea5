package data;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: lays blocks on a board and sets the score through the model's own package.
 */
public final class Boards {
    private Boards() {
    }

    /**
     * A started game with its clock stopped and an empty board; its events are recorded.
     */
    public static Game game(int type, int difficulty, final List events) {
        Game game = new Game();
        game.start(type, difficulty, true);
        game.stop();
        clear(game.getBoard());
        game.setListener(new GameListener() {
            public void gameChanged(GameEvent e) {
                events.add(e);
            }
        });
        return game;
    }

    public static void clear(Board board) {
        for (int c = 0; c < board.getCols(); c++)
            for (int r = 0; r < board.getRows(); r++)
                board.getBlocks()[c][r] = null;
    }

    public static Block put(Board board, int type, int col, int row) {
        Block block = (Block) Game.DEFAULT_BLOCKS[type].clone();
        block.setLocation(new Location(col, row));
        board.getBlocks()[col][row] = block;
        return block;
    }

    /**
     * Every free cell gets a block, with no explosion check.
     */
    public static void fill(Board board) {
        for (int c = 0; c < board.getCols(); c++)
            for (int r = 0; r < board.getRows(); r++)
                if (board.getBlock(c, r) == null) put(board, 1 + (c + 3 * r) % 10, c, r);
    }

    public static void score(Game game, long total, long bonus) {
        Score score = game.getScore();
        score.reset(total, score.getLevel(), bonus, score.getBlocks());
    }

    /**
     * The last event of a type, or the last event at all for type -1.
     */
    public static GameEvent last(List events, int type) {
        for (int i = events.size() - 1; i >= 0; i--)
            if (type == -1 || ((GameEvent) events.get(i)).getType() == type) return (GameEvent) events.get(i);
        return null;
    }

    public static List types(List events) {
        List result = new ArrayList();
        for (int i = 0; i < events.size(); i++) result.add(Integer.valueOf(((GameEvent) events.get(i)).getType()));
        return result;
    }
}
