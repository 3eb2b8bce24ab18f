package m3;

/** Stand-in for Play Billing's product query entry; a null id asks for every product of the type. */
public final class l_2 {
    public String productId;
    public String productType = "subs";
}
