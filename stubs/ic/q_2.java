package ic;

import java.util.List;

/** Stand-in for Play Billing's QueryProductDetailsParams builder: x is the product list. */
public final class q_2 {
    public List x;
}
