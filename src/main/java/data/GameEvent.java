/*
 * Immutable event record sent from the game to listeners. An int type code tells which payload
 * matters. Each constructor fills only that payload and leaves the others null, or 0 for the
 * exploded value. Readers should check getType() before calling a getter, because getters for
 * other payloads return null.
 */
package data;

import java.util.List;
import java.util.Set;

public final class GameEvent {
    /**
     * Game-flow codes run from 1 to 6 and board codes from 10 to 15; no constructor checks that
     * the code it is given matches the payload it carries.
     */
    public static final int LEVEL_COMPLETED = 1;
    public static final int LEVEL_STARTED = 2;
    public static final int GAME_TIME_OVER = 3;
    public static final int GAME_MOVES_OVER = 4;
    public static final int SCORE_UPDATED = 5;
    public static final int PREVIEW_UPDATED = 6;
    public static final int BOARD_SELECTED_BLOCK = 10;
    public static final int BOARD_DROP_BLOCKS = 11;
    public static final int BOARD_SWAP_BLOCKS = 12;
    public static final int BOARD_EXPLODED_BLOCKS = 13;
    public static final int BOARD_FILL_BLOCKS = 14;
    public static final int BOARD_DISSOLVE_BLOCKS = 15;
    private final int ivType;
    private final Score ivScore;
    private final Block ivSelectedBlock;
    /**
     * Raw List and Set types, so nothing enforces what the elements are; producer and listener
     * have to agree on the contents.
     */
    private final List ivMovedBlocks;
    private final Set ivExplodedBlocks;
    private final int ivExplodedValue;
    private final Block[] ivPreviewBlocks;

    /**
     * The only constructor that sets the type itself, always BOARD_SELECTED_BLOCK.
     */
    public GameEvent(Block ivSelectedBlock) {
        ivType = BOARD_SELECTED_BLOCK;
        this.ivSelectedBlock = ivSelectedBlock;
        ivMovedBlocks = null;
        ivExplodedBlocks = null;
        ivExplodedValue = 0;
        ivScore = null;
        ivPreviewBlocks = null;
    }

    /**
     * Takes the type as given, so any code can be paired with a moved-block list.
     */
    public GameEvent(int ivType, List ivMovedBlocks) {
        this.ivType = ivType;
        ivSelectedBlock = null;
        this.ivMovedBlocks = ivMovedBlocks;
        ivExplodedBlocks = null;
        ivExplodedValue = 0;
        ivScore = null;
        ivPreviewBlocks = null;
    }

    /**
     * Carries the exploded set, its point value and the Score in one event, so a listener can show
     * both the gain and the totals.
     */
    public GameEvent(int ivType, Set ivExplodedBlocks, int ivExplodedValue, Score ivScore) {
        this.ivType = ivType;
        ivSelectedBlock = null;
        ivMovedBlocks = null;
        this.ivExplodedBlocks = ivExplodedBlocks;
        this.ivExplodedValue = ivExplodedValue;
        this.ivScore = ivScore;
        ivPreviewBlocks = null;
    }

    /**
     * The Score reference is stored, not copied, so later changes to that object show through
     * getScore().
     */
    public GameEvent(int ivType, Score ivScore) {
        this.ivType = ivType;
        this.ivScore = ivScore;
        ivSelectedBlock = null;
        ivMovedBlocks = null;
        ivExplodedBlocks = null;
        ivExplodedValue = 0;
        ivPreviewBlocks = null;
    }

    /**
     * The array is kept by reference, so later changes to the caller's array also change what
     * getPreviewBlocks() returns.
     */
    public GameEvent(int ivType, Block[] ivPreviewBlocks) {
        this.ivType = ivType;
        this.ivPreviewBlocks = ivPreviewBlocks;
        ivSelectedBlock = null;
        ivMovedBlocks = null;
        ivExplodedBlocks = null;
        ivExplodedValue = 0;
        ivScore = null;
    }

    public final Set getExplodedBlocks() {
        return ivExplodedBlocks;
    }

    /**
     * Zero for every event not built with the exploded-blocks constructor.
     */
    public final int getExplodedValue() {
        return ivExplodedValue;
    }

    public final List getMovedBlocks() {
        return ivMovedBlocks;
    }

    public final Block[] getPreviewBlocks() {
        return ivPreviewBlocks;
    }

    public final Score getScore() {
        return ivScore;
    }

    public final Block getSelectedBlock() {
        return ivSelectedBlock;
    }

    public final int getType() {
        return ivType;
    }
}
