package r8;

/** Companion objects that serve as shared locks; kind 5 is BillingManager's. */
public final class d_2 {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }
}
