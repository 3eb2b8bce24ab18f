// Stand-in for a messaging handler that takes the result message of a finished request.
package handlers;

import messages.ResultMessage;

public interface ResultHandler {
    void handle(ResultMessage message);
}
