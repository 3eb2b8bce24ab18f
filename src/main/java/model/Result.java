package model;

/** The outcome of an operation: either a value or the failure that prevented it. */
public final class Result {
    public final Object value;
    public final Throwable error;

    private Result(Object value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public static Result success(Object value) {
        return new Result(value, null);
    }

    public static Result failure(Throwable error) {
        return new Result(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    /** The value, or the failure rethrown (wrapped when it is checked). */
    public Object getOrThrow() {
        if (error == null) {
            return value;
        }
        if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        }
        if (error instanceof Error) {
            throw (Error) error;
        }
        throw new RuntimeException(error);
    }
}
