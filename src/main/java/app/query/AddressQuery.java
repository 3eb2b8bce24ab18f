package app.query;

/** Text to send to the geocoder, and whether it looks like a street address with a house number. */
public final class AddressQuery {
    public final String text;
    public final boolean isAddress;

    public AddressQuery(String text, boolean isAddress) {
        this.text = text;
        this.isAddress = isAddress;
    }
}
