/*
 * Plain holder for a time filter; active starts false, the others at zero or null.
 */
package alerts;

import java.util.Date;

public final class TimeFilterState {
    public boolean active = false;
    public int mode;
    public int[] ids;
    public Date date;
}
