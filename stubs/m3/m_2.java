package m3;

import java.util.List;

/** Stand-in for Play Billing's QueryProductDetailsResult: x holds the details found. */
public final class m_2 {
    public final List<j_2> x;

    public m_2(List<j_2> x) {
        this.x = x;
    }
}
