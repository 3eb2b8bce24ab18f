// Stand-in for the OneBusAway client's response: the code and text of the server's envelope.
package org.onebusaway.android.io.request;

public class ObaResponse {
    int code;
    String text;
    long currentTime;

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public long getCurrentTime() {
        return currentTime;
    }
}
