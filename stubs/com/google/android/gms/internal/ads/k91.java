// Stand-in for the ads SDK's future callback: told the result or the failure of a future.
package com.google.android.gms.internal.ads;

public interface k91 {
    void c_3(Object result);

    void e(Throwable throwable);
}
