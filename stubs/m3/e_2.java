package m3;

/** Stand-in for Play Billing's ProductDetailsParams: the product a and the chosen offer token. */
public final class e_2 {
    public final j_2 a;
    public final String offerToken;

    public e_2(h3.k_2 builder) {
        this.a = (j_2) builder.y;
        this.offerToken = builder.C;
    }
}
