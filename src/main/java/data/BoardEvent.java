/*
 * Describes one board change as a type code plus one payload: a selected block, a list of moved
 * blocks or a set of exploded blocks. The constructor used decides which payload is set, and the
 * other two stay null.
 */
package data;

import java.util.List;
import java.util.Set;

public final class BoardEvent {
    
    /**
     * The type is always SELECTED_BLOCK here, and getMovedBlocks and getExplodedBlocks return null
     * for this event.
     */
    public BoardEvent(Block selectedBlock) {
        ivType = SELECTED_BLOCK;
        ivSelectedBlock = selectedBlock;
        ivMovedBlocks = null;
        ivExplodedBlocks = null;
    }
    
    /**
     * The caller chooses the type code, and only the moved list is stored.
     */
    public BoardEvent(int type, List movedBlocks) {
        ivType = type;
        ivSelectedBlock = null;
        ivMovedBlocks = movedBlocks;
        ivExplodedBlocks = null;
    }
    
    public BoardEvent(int type, Set explodedBlocks) {
        ivType = type;
        ivSelectedBlock = null;
        ivMovedBlocks = null;
        ivExplodedBlocks = explodedBlocks;
    }

    public final Set getExplodedBlocks() {
	return ivExplodedBlocks;
    }

    public final List getMovedBlocks() {
	return ivMovedBlocks;
    }


    public final Block getSelectedBlock() {
        return ivSelectedBlock;
    }

    public final int getType() {
        return ivType;
    }
    

    private final int ivType;
     
    private final Block ivSelectedBlock;
    
    private final List ivMovedBlocks;
    
    private final Set ivExplodedBlocks;
 

    /**
     * getType returns these codes; only the block constructor sets SELECTED_BLOCK itself, and
     * callers pass the rest.
     */
    public final static int SELECTED_BLOCK = 1;
    
    public final static int SWAP_BLOCKS = 2;
    
    public final static int DROP_BLOCKS = 3;

    public final static int EXPLODED_BLOCKS = 4;
    
    public final static int FILL_BLOCKS = 5;

    public final static int DISSOLVE_BLOCKS = 6;

    public static final int REPAINT_BLOCKS = 7;

}
