package app.ui;

/**
 * A path found by the list diff from (startX, startY) to (endX, endY): at most one insertion or
 * removal plus a run of matching items. reverse marks one found from the list ends.
 */
public final class Snake {
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public boolean reverse;

    /** The length of the run of matching items. */
    public int diagonalSize() {
        return Math.min(endX - startX, endY - startY);
    }
}
