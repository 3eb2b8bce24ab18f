/*
 * Single-method listener handed one Result through onResult.
 */
package app.stops;

import model.Result;

public interface ResultListener {
    void onResult(Result result);
}
