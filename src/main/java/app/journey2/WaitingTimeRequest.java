package app.journey2;

import java.util.ArrayList;

/**
 * Input to WaitingTimeTask: stop ids to query plus display hints; groupId is fixed at -1.
 */
public final class WaitingTimeRequest
{
    public ArrayList stopIds;
    public String priorityLine;
    public final long groupId;
    public String stopName;

    public WaitingTimeRequest()
    {
        this.groupId = -1L;
    }

}
