/*
 * Receives a dialog's request code and whether the user confirmed.
 */
package app.dialogs;

public interface ChoiceListener {
   void onChoice(int code, boolean confirmed);
}
