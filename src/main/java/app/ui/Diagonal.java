package app.ui;

/** A run of size matching items, from x in the old list and y in the new one. */
public final class Diagonal {
    public final int x;
    public final int y;
    public final int size;

    public Diagonal(int x, int y, int size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public int endX() {
        return x + size;
    }

    public int endY() {
        return y + size;
    }
}
