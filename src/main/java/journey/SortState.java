package journey;

import java.util.Date;

/**
 * The journey planner's time choice: mode 1 leave at, 2 arrive by; date null means now.
 */
public final class SortState {
    public int mode = 1;
    public Date date;
}
