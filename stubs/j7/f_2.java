package j7;

import java.util.List;

/** Stand-in for Play Billing's QueryProductDetailsParams. */
public final class f_2 {
    public final List products;

    public f_2(ic.q_2 builder, byte unused) {
        this.products = builder.x;
    }
}
