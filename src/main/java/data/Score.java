/*
 * Mutable score state: running total, level, a time bonus kept within 0..100, and a
 * remaining-block counter, changed through the protected methods and read through the getters.
 */
package data;

public final class Score {
    public static int POINTS_PER_BLOCK = 1;
    public static int POINTS_MODIFIER = 3;
    private long ivTotal = 0L;
    private int ivLevel = 0;
    private long ivBonus = 0L;
    private int ivBlocks = 0;

    public int getBlocks() {
        return ivBlocks;
    }

    public long getBonus() {
        return ivBonus;
    }

    /**
     * Starts at 5 and doubles once for each block beyond five, capped at 90 before the multiplier
     * is applied: 5 or fewer blocks give 5, 7 give 20, 9 give 80, and 10 or more give 90; disabled
     * always gives 0.
     */
    public int getExplodedValue(int blocks, boolean disabled, int multiplier) {
        if (disabled) {
            return 0;
        }

        int value = 5;

        for (int b = 6; b <= blocks; b++) {
            value *= 2;
        }

        return Math.min(90, value) * multiplier;
    }

    public int getLevel() {
        return ivLevel;
    }

    public long getTotal() {
        return ivTotal;
    }

    protected void reset() {
        reset(0L, 0, 0L, 0);
    }

    protected void reset(long ivTotal, int ivLevel, long ivBonus, int ivBlocks) {
        this.ivTotal = ivTotal;
        this.ivLevel = ivLevel;
        this.ivBonus = ivBonus;
        this.ivBlocks = ivBlocks;
    }

    /**
     * Does nothing when no blocks were removed or during a fill; otherwise lowers the remaining
     * count by blocks and adds target, not blocks, to the total.
     */
    protected void updateBlocks(int blocks, int target, boolean fill) {
        if ((blocks == 0) || fill) {
            return;
        }

        ivBlocks -= blocks;
        ivTotal += target;
    }

    /**
     * Example: a bonus of 40 at level 3 adds 120 to the total and clears the bonus.
     */
    protected void updateBonus(int level) {
        if (ivBonus == 0L) {
            return;
        }

        ivTotal += (ivBonus * level);
        ivBonus = 0L;
    }

    protected void updateLevel(int ivLevel) {
        this.ivLevel = ivLevel;
    }

    /**
     * time may be negative; after each call the bonus is clamped back into 0..100.
     */
    protected void updateTime(int time) {
        ivBonus += time;

        if (ivBonus > 100L) {
            ivBonus = 100L;
        }

        if (ivBonus < 0L) {
            ivBonus = 0L;
        }
    }
}
