/*
 * Single-method callback that receives one error value of type m_2.
 */
package app.stops;

import com.google.android.gms.internal.consent_sdk.m_2;

public interface ErrorCallback {

    void onError(m_2 error);

}
