/*
 * Single-method callback handed one Result through accept.
 */
package app.stops;

import model.Result;

public interface ResultCallback {

    void accept(Result result);

}
