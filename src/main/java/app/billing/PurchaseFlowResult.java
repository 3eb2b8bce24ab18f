/*
 * Immutable pair of a ResponseCode and a gdpr flag, with equality over both fields. The hash is
 * the code's hash times 31 plus the flag's hash, so equal pairs always hash alike.
 */
package app.billing;

public final class PurchaseFlowResult {
    public final ResponseCode code;
    public final boolean gdpr;

    public PurchaseFlowResult(ResponseCode code, boolean gdpr) {
        this.code = code;
        this.gdpr = gdpr;
    }

    @Override
    public boolean equals(Object other) {
        return this == other ||
               other instanceof PurchaseFlowResult &&
                this.code == ((PurchaseFlowResult) other).code &&
                this.gdpr == ((PurchaseFlowResult) other).gdpr;
    }

    @Override
    public int hashCode() {
        int result = this.code.hashCode();
        return result * 31 + Boolean.hashCode(this.gdpr);
    }

    @Override
    public String toString() {
        return "PurchaseFlowResult(code=" + this.code + ", gdpr=" + this.gdpr + ")";
    }
}
