package journey;

import java.util.Date;

/**
 * The journey planner's time choice: mode 1 arrive by, 2 leave at; date null means now.
 */
public final class SortState {
    public int mode = 2;
    public Date date;
}
