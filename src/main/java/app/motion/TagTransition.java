package app.motion;

/** Tags a transition puts on its views: setTagId gets the start time, clearTagId is removed; -1 skips either. */
public final class TagTransition {
    public final int setTagId;
    public final int clearTagId;

    public TagTransition(int setTagId, int clearTagId) {
        this.setTagId = setTagId;
        this.clearTagId = clearTagId;
    }
}
