package id;

/** A metro station offered as a suggestion: its code, name, position and line number (1 to 3). */
public final class AddressSuggestion {
    public String code;
    public String name;
    public double latitude;
    public double longitude;
    public int type;
}
