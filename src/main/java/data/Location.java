/*
 * Immutable column/row pair with value-based equality, so it can be used as a key in hash-based
 * collections.
 */
package data;

public final class Location {
    private final int ivCol;
    private final int ivRow;

    public Location(int ivCol, int ivRow) {
        this.ivCol = ivCol;
        this.ivRow = ivRow;
    }

    public Location(Location location) {
        this(location.getCol(), location.getRow());
    }

    public boolean equals(Object o) {
        // Compares exact classes rather than using instanceof, so an object of any other class is
        // never equal.
        if (o.getClass() != getClass()) {
            return false;
        }

        Location location = (Location)o;

        if (location.getCol() != getCol()) {
            return false;
        }

        if (location.getRow() != getRow()) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Example: (2,3) hashes to 31*2+3 = 65, and (1,34) also gives 65; equals() then tells the
        // two apart.
        return 31 * getCol() + getRow();
    }

    public final int getCol() {
        return ivCol;
    }

    public final int getRow() {
        return ivRow;
    }
}
