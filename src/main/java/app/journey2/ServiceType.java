package app.journey2;

/** The metro line a leg rides, with the label and colour its tag shows; UNKNOWN for any other. */
public enum ServiceType {
    A("Metro A", 0xFFF7931D),
    B("Metro B", 0xFF0066B3),
    B1("Metro B1", 0xFF0066B3),
    C("Metro C", 0xFF57B947),
    UNKNOWN("", 0xFF757575);

    private final String label;
    private final int colour;

    ServiceType(String label, int colour) {
        this.label = label;
        this.colour = colour;
    }

    public String getLabel() {
        return label;
    }

    public int getColour() {
        return colour;
    }
}
