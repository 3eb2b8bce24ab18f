/*
 * Immutable value holding the outcome of a product request: a response code, the list of plans
 * (stored as Object) and the gdpr flag copied from the request. Equality and hashing use all three
 * fields.
 */
package app.billing;

import java.util.List;

public final class FetchResult {
    public final ResponseCode code;
    public final Object subscriptions;
    public final boolean gdpr;

    public FetchResult(ResponseCode responseCode, List list, boolean gdpr) {
        this.code = responseCode;
        this.subscriptions = list;
        this.gdpr = gdpr;
    }

    @Override
    public boolean equals(Object other) {
        // Codes compare by identity, which is exact for enum constants. The lists compare with
        // equals, so two results with equal plan lists in the same order are equal.
        return this == other || other instanceof FetchResult && this.code == ((FetchResult)other).code && this.subscriptions.equals(((FetchResult)other).subscriptions) && this.gdpr == ((FetchResult)other).gdpr;
    }

    @Override
    public int hashCode() {
        int result = this.code.hashCode();
        result = result * 31 + this.subscriptions.hashCode();
        result = result * 31 + Boolean.hashCode(this.gdpr);
        return result;
    }

    @Override
    public String toString() {
        return "FetchResult(code=" + this.code + ", subscriptions=" + this.subscriptions + ", gdpr=" + this.gdpr + ")";
    }
}
