/*
 * Immutable record of one block moving from a source Location to a target Location; all three
 * references are kept as passed, with no checks.
 */
package data;

public final class Move {
    private final Block ivBlock;
    private final Location ivSourceLocation;
    private final Location ivTargetLocation;

    public Move(Block ivBlock, Location ivSourceLocation, Location ivTargetLocation) {
        this.ivBlock = ivBlock;
        this.ivSourceLocation = ivSourceLocation;
        this.ivTargetLocation = ivTargetLocation;
    }

    public final Block getBlock() {
        return ivBlock;
    }

    public final Location getSourceLocation() {
        return ivSourceLocation;
    }

    public final Location getTargetLocation() {
        return ivTargetLocation;
    }
}
