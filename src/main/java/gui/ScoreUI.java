package gui;

/**
 * One score of the table: the player, the board type as game, the difficulty as level, the total.
 */
public final class ScoreUI {
    private final String ivPlayer;
    private final int ivGame;
    private final int ivLevel;
    private final long ivTotal;

    public ScoreUI(String ivPlayer, int ivGame, int ivLevel, long ivTotal) {
        this.ivPlayer = ivPlayer;
        this.ivGame = ivGame;
        this.ivLevel = ivLevel;
        this.ivTotal = ivTotal;
    }

    /**
     * Reads back a line that toString wrote.
     */
    public ScoreUI(String line) {
        String[] values = line.split(";", 4);

        ivGame = Integer.parseInt(values[0]);
        ivLevel = Integer.parseInt(values[1]);
        ivTotal = Long.parseLong(values[2]);
        ivPlayer = values[3];
    }

    public int getGame() {
        return ivGame;
    }

    public int getLevel() {
        return ivLevel;
    }

    public String getPlayer() {
        return ivPlayer;
    }

    public long getTotal() {
        return ivTotal;
    }

    /**
     * The player comes last, so a name may hold the separator.
     */
    public String toString() {
        return new StringBuffer().append(ivGame).append(';').append(ivLevel).append(';').append(ivTotal).append(';').append(ivPlayer).toString();
    }
}
