// Stand-in for Firebase Remote Config's settings: a fetch timeout and a minimum fetch interval, in seconds.
package c9;

public final class d_2 {
    public long a = 60L;
    public long b = 43200L;

    public d_2(int unused) {
    }
}
