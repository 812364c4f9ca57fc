package app.render;

/**
 * snapToGrid returns grid-cell centres: value 3.2 with grid 1 and half 0.5 gives 3.5, and -0.6
 * gives -0.5.
 */
public class MathUtils {

    public static final float SQRT2 = (float) Math.sqrt(2.0);
    public static final float SQRT3 = (float) Math.sqrt(3.0);

    /**
     * Snap the value to the nearest value on the grid.
     *
     * @param value the value to snap
     * @param gridSize the size of the grid
     * @param halfGridSize half the size of the grid
     * @return the new value
     */
    public static float snapToGrid(float value, float gridSize, float halfGridSize) {
        // Take the grid position at or below the value, then add the half grid size
        return (float) Math.floor(value / gridSize) * gridSize + halfGridSize;
    }

}
