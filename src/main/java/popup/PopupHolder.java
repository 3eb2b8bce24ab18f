package popup;

/** A popup menu and the listener its item clicks go to. */
public final class PopupHolder {
    public Object clickListener;
}
