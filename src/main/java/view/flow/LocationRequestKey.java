package view.flow;

/**
 * What a list row or a search suggestion hands on: the screen and view it belongs to, or the
 * stop or search text it picked. kind tells which.
 */
public final class LocationRequestKey {
    public final int kind;
    public final boolean flag;
    public Object activity;
    public Object view;
    public Object station;
    public Object suggestion;

    public LocationRequestKey(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    public LocationRequestKey(Object activity, Object view, int kind, boolean flag) {
        this(kind, flag);
        this.activity = activity;
        this.view = view;
    }
}
