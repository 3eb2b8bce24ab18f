package app.journey2;

/**
 * Single-method callback that receives one boolean value.
 */
public interface ToggleListener
{
    void onToggled(boolean b);
}
