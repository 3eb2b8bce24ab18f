/*
 * Declares the abstract operations that subclasses implement and supplies the shared pieces they
 * use: one x_2 instance built at construction and the fetchJson download helper. The constructor
 * copies the fields of a freshly built x_2 into a new w_2. It then overrides a few of those fields
 * and appends a NetworkInterceptor before building httpClient. fetchJson checks connectivity and
 * builds a request with Accept, optional User-Agent and Cache-Control headers, the last chosen
 * from options.cachePolicy. It runs the request up to three times and turns status codes and
 * errors into RetrieverException codes.
 */
package org.calrera.retrieval;

import android.content.Context;

import ec.c1_2;

import ec.a0_2;
import ec.j_2;
import ec.w_2;
import ec.x_2;

import http.RequestOptions;

import app.adapter.DelegatingAdapter;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Date;

import query.LineQuery;

import org.calrera.ProbusApp;
import org.calrera.RetrieverException;
import org.calrera.StopID;
import org.calrera.TimeTable;
import org.calrera.WaitingTimeResults;
import org.calrera.models.BusLineParams;

import retrieval.FetchResult;
import retrieval.NetworkInterceptor;
import id.RouteDirections;

import app.util.AppUtils;

import com.google.android.gms.maps.model.LatLng;

import httpcache.ResponseCache;

import settings.FilterSettings;

import z8.m_2;

public abstract class BaseDataRetriever {

    public abstract ArrayList<LatLng> searchStops(String search_string);
    /**
     * Null until code outside this class assigns it.
     */
    public AlertDetails alerts = null;

    public abstract RouteDirections fetchStopList(String selectedBusLine) throws RetrieverException;

    public abstract BusLineParams toBusLineParams(LineQuery selectedBusLine);

    public abstract TimeTable getTimeTable(
            String selectedDateType, String maxNumberOfBuses, StopID stopID, Date date
    ) throws RetrieverException;

    public abstract WaitingTimeResults getWaitingTimes(
            ArrayList<StopID> stopIDs
    ) throws RetrieverException ;

    public abstract void refresh();

    public abstract JourneyInfo planJourney(DataRetriever$JourneyPlannerInput input) throws RetrieverException;

    public BaseDataRetriever(ProbusApp context) {
        appContext = context.getApplicationContext();
        // start from the settings of a default client
        final x_2 defaultClient = new x_2(new w_2());
        final w_2 builder = new w_2();
        builder.a = defaultClient.a;
        builder.b = defaultClient.E;
        builder.c.addAll(defaultClient.b);
        builder.d.addAll(defaultClient.c);
        builder.e = defaultClient.d;
        builder.f = defaultClient.e;
        builder.g = defaultClient.f;
        builder.h = defaultClient.g;
        builder.i = defaultClient.h;
        builder.j = defaultClient.i;
        builder.k = defaultClient.j;
        builder.l = defaultClient.k;
        builder.m = defaultClient.l;
        builder.n = defaultClient.m;
        builder.o = defaultClient.n;
        builder.p = defaultClient.o;
        builder.q = defaultClient.p;
        builder.r = defaultClient.q;
        builder.s = defaultClient.r;
        builder.t = defaultClient.s;
        builder.u = defaultClient.t;
        builder.v = defaultClient.u;
        builder.w = defaultClient.v;
        builder.x = defaultClient.w;
        builder.y = defaultClient.x;
        builder.z = defaultClient.y;
        builder.A = defaultClient.z;
        builder.B = defaultClient.A;
        builder.C = defaultClient.B;
        builder.D = defaultClient.C;
        builder.E = defaultClient.D;
        // These assignments come after the copied values, so they replace what the defaults put in
        // builder.x, builder.l, builder.i, builder.j and builder.k. timeoutMillis already holds
        // 12000 here because field initializers run before the constructor body.
        builder.x = fc.f_2.b(timeoutMillis);
        builder.l = new ResponseCache(ProbusApp.instance.getCacheDir());
        builder.i = true;
        builder.j = true;
        builder.k = new DelegatingAdapter(1);

        // Added after the copied entries of builder.d, so it sits last in that list.
        builder.d.add(new NetworkInterceptor());


        // Built once with the int value of timeoutMillis at this point; changing that field later
        // does not reach this instance.
        this.httpClient = new x_2(builder);
    }

    public final x_2 httpClient;
    public final Context appContext;
    public int timeoutMillis = 12000;

    public String lastRequestUrl;

    public abstract FetchResult fetchResponse(String url) throws RetrieverException;

    public final String fetchJson(String urlString, RequestOptions options) throws RetrieverException {
        final Context ctx = appContext;
        // Fails with code 3 before any request is built when AppUtils.isOnline reports no
        // connection.
        if (! AppUtils.isOnline(ctx)) throw new RetrieverException(3);
        final m_2 builder = new m_2(7);
        builder.u(urlString);
        builder.k("Accept", "application/json");
        if (options.userAgent != null) {
            builder.k("User-Agent", options.userAgent);
        }
        // Ordinals other than 0 and 1 match no case, so the request gets no Cache-Control header
        // from this method.
        final int cachePolicy = FilterSettings.ordinalOf(options.cachePolicy);
        final String cc;
        switch (cachePolicy) {
            case 0:
                builder.k("Cache-Control", "no-cache");
                cc = j_2.n.toString();
                // An empty directive string takes the builder.C branch instead of setting an empty
                // Cache-Control value; otherwise the header is set to that string.
                if (cc.length() == 0) {
                    ((b9.c_2) builder.C).s("Cache-Control");
                } else {
                    builder.k("Cache-Control", cc);
                }
                break;
            case 1:
                // Same empty-string check as case 0, applied to a j_2 built from the listed
                // arguments.
                cc = new j_2(false, false, -1, -1, false, false, false, -1, -1, false, false, false, null).toString();
                if (cc.length() == 0) {
                    ((b9.c_2) builder.C).s("Cache-Control");
                } else {
                    builder.k("Cache-Control", cc);
                }
                break;
        }
        final c1_2 request = new c1_2(builder);
        // up to three attempts; only interrupted transfers wait before the next one
        for (int i = 0; i < 3; i ++) {
            try {
                final a0_2 response = new ic.m_2(httpClient, request).c();
                // try-with-resources closes the response on every path, and only after the body
                // string has been read for the return.
                try (response) {
                    if (response.Q) {
                        return response.G.h();
                    } else {
                        final int responseCode = response.D;
                        // Status mapping, for example: 404 gives code 4; 300 or 400–499 (such as
                        // 403) gives code 2. Any other code, such as 500, leaves this block
                        // without returning, and the loop tries again at once.
                        if (responseCode == 404) {
                            throw new RetrieverException(4);
                        } else if (responseCode == 300 ||
                                (400 <= responseCode && responseCode < 500)) {
                            throw new RetrieverException(2);
                        }
                    }
                }
            } catch (InterruptedIOException ioe) {
                ioe.toString();
                try {
                    // The one-second pause happens only here. Three interrupted transfers
                    // therefore mean about three seconds of waiting before code 1 is thrown.
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                    // no action needed
                }
            } catch (RetrieverException gre) {
                // Catching it before Exception lets codes 2 and 4 leave the method unchanged
                // instead of ending the loop and becoming code 1.
                throw gre;
            } catch (Exception e) {
                // any other failure ends the attempts
                break;
            }
        }
        // Reached after three attempts without a return, or after the break; for example, three
        // 500 responses end here with code 1.
        throw new RetrieverException(1);
    }

}
