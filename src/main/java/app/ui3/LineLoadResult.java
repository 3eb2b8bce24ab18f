/*
 * Holder for loaded bus line parameters and a retrieval exception.
 */
package app.ui3;

import org.calrera.RetrieverException;
import org.calrera.models.BusLineParams;

public final class LineLoadResult {

    public BusLineParams params;
    public RetrieverException error;
}
