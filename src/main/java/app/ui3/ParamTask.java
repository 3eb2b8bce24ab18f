/*
 * Timetable task with no behaviour of its own; both arguments pass straight to the superclass.
 */
package app.ui3;

import app.journey2.TimetableTask;

public final class ParamTask extends TimetableTask {

    public ParamTask(int priority, boolean recover) {
        super(priority, recover);
    }
}
