/*
 * Describes a block by a type code, the type codes it can pair with and whether it can move, plus
 * a location that only code in the data package can set. isCompatible checks another block's type
 * against that list, and clone makes a matching block with its own copy of the list.
 */
package data;

public final class Block implements Cloneable {

    public Block(
            int type,
            int[] compatibleTypes,
            boolean movable
    ) {
        ivType = type;
        ivCompatibleTypes = compatibleTypes;
        ivMovable = movable;
    }

    /**
     * The array is copied so the clone never shares its list with this block; the location is not
     * passed on, so the clone's location starts as null.
     */
    public Object clone() {
        int[] compatibleTypes
                = ivCompatibleTypes.clone();
        return new Block(
                ivType,
                compatibleTypes,
                ivMovable
        );
    }

    public final int[] getCompatibleTypes() {
        return ivCompatibleTypes;
    }

    public Location getLocation() {
        return ivLocation;
    }

    public final int getType() {
        return ivType;
    }

    /**
     * Scans the list in order; with compatible types {3, 5}, a block of type 5 matches and one of
     * type 4 does not.
     */
    public boolean isCompatible(Block block) {
        int type = block.getType();
        for (int j = 0; j < ivCompatibleTypes.length; ++j) {
            if (type == ivCompatibleTypes[j]) {
                return true;
            }
        }
        return false;
    }

    public final boolean isMovable() {
        return ivMovable;
    }

    private final int[] ivCompatibleTypes;
    private final int ivType;
    private final boolean ivMovable;
    private Location ivLocation;

    public static final int BONUS2 = 16;
    public static final int BONUS3 = 17;
    public static final int CHILIS = 18;
    public static final int TIMERS = 19;
    public static final int COLORS = 20;

    /**
     * Protected in a final class, so only classes in the data package can place a block.
     */
    protected void setLocation(Location location) {
        ivLocation = location;
    }
}
