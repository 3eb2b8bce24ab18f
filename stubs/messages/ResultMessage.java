// Stand-in for a messaging result: the value a finished request gave.
package messages;

public final class ResultMessage {
    public final Object value;

    public ResultMessage(Object value) {
        this.value = value;
    }
}
