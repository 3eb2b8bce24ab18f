package h3;

/** Stand-in for Play Billing's ProductDetailsParams builder (kind 11): y product details, C offer token. */
public final class k_2 {
    public final int kind;
    public Object y;
    public String C;

    public k_2(int kind) {
        this.kind = kind;
    }
}
