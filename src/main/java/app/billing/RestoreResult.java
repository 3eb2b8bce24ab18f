/*
 * Immutable triple of a ResponseCode and two flags, with equality over all three fields. The hash
 * is computed as ((code hash × 31) + notify hash) × 31 + handled hash. Every creation shown in
 * ProductLoader and PurchaseRestorer passes false for handled and the request's gdpr flag for
 * notify.
 */
package app.billing;

public final class RestoreResult {
    public final ResponseCode code;
    public final boolean notify;
    public final boolean handled;

    public RestoreResult(ResponseCode code, boolean notify, boolean handled) {
        this.code = code;
        this.notify = notify;
        this.handled = handled;
    }

    @Override
    public boolean equals(Object other) {
        return this == other ||
               other instanceof RestoreResult &&
                this.code == ((RestoreResult) other).code &&
                this.notify == ((RestoreResult) other).notify &&
                this.handled == ((RestoreResult) other).handled;
    }

    @Override
    public int hashCode() {
        int result = this.code.hashCode();
        result = result * 31 + Boolean.hashCode(this.notify);
        return result * 31 + Boolean.hashCode(this.handled);
    }

    @Override
    public String toString() {
        return "RestoreResult(code=" + this.code + ", notify=" + this.notify + ", handled=" + this.handled + ")";
    }
}
