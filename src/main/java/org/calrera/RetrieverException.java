/*
 * A checked exception that carries one of four numeric error codes for a failed retrieval.
 * toString turns the code into a label, so new RetrieverException(ERROR_STOP_NOT_FOUND).toString()
 * gives "RetrieverException: NOT_FOUND".
 */
package org.calrera;

public final class RetrieverException extends Exception {
    public static final int ERROR_TIMEOUT = 1;

    public static final int ERROR_NO_RESULT = 2;

    public static final int ERROR_NETWORK_UNAVAILABLE = 3;

    public static final int ERROR_STOP_NOT_FOUND = 4;

    /**
     * Set once by the constructor, which accepts any int without checking it.
     */
    public final int code;

    public RetrieverException(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        String error;
        switch (code) {
            case ERROR_TIMEOUT:
                error = "UNREACHABLE_OR_TIMEOUT";
                break;
            case ERROR_NO_RESULT:
                error = "NO_RESULT";
                break;
            case ERROR_NETWORK_UNAVAILABLE:
                error = "NETWORK_NOT_AVAILABLE";
                break;
            case ERROR_STOP_NOT_FOUND:
                error = "NOT_FOUND";
                break;
            // A code outside 1 to 4 makes toString throw NullPointerException, so concatenating or
            // logging such an exception fails.
            default:
                throw new NullPointerException();
        }

        return "RetrieverException: " + error;
    }
}
