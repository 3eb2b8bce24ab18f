/*
 * Carries a target and a gdpr flag into two separate callbacks. a() casts the target to
 * BillingManager. It groups and filters the returned subscription offers, turns them into
 * SubscriptionInfo plans and publishes them on the manager's productDetails as a FetchResult.
 * onSuccess() casts the same target to Context and stores the flag under "proxy_retention". The
 * cast at the start of each method decides which kind of target that method accepts.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ProductQueryCallback implements w5.e_2, m3.ProductDetailsListener {
    public final Object target;
    public final boolean gdpr;

    public ProductQueryCallback(Object target, boolean gdpr) {
        this.target = target;
        this.gdpr = gdpr;
    }

    public void a(billingclient.BillingResult billingResult, m3.m_2 queryProductDetailsResult) {
        BillingManager manager = (BillingManager) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // queryProductDetailsResult is used without a null check. Its x list holds the products to
        // process.
        List<m3.j_2> products = queryProductDetailsResult.x;
        Objects.toString(billingResult);
        // A non-zero code publishes ERROR with no plans. A success with no products publishes OK
        // with an empty list.
        if (billingResult.responseCode == 0) {
            if (!products.isEmpty()) {
                LinkedHashMap groupMap = new LinkedHashMap<>();
                for (m3.j_2 p0 : products) {
                    // Null products and products with a null offer list are skipped and publish
                    // nothing.
                    if (p0 != null) {
                        ArrayList offers = p0.h;
                        if (offers != null) {
                            // Group the offers by their key
                            for (Object offerElement : offers) {
                                m3.i_2 element = (m3.i_2) offerElement;
                                // Offers with the same key collect in arrival order, and each
                                // addition builds a new list with the element appended. Keys A, B,
                                // A give A→[o1, o3] and B→[o2].
                                String key = element.a;
                                if (!groupMap.containsKey(key)) {
                                    groupMap.put(key, new ArrayList<>(java.util.Arrays.asList(new m3.i_2[]{element})));
                                } else {
                                    Object group = groupMap.get(key);
                                    groupMap.put(key, new ArrayList<>(kotlin.collections.CollectionsKt.plus((Collection) group, element)));
                                }
                            }

                            // Where a key has several offers, keep only those with a free pricing phase
                            LinkedHashMap filteredMap = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(groupMap.size()));
                            // A key whose only offer is paid keeps that offer. A key with offers
                            // [paid, trial], where trial has a phase with a equal to "Free" and b
                            // equal to 0, keeps only [trial]. A key whose offers are all paid maps
                            // to an empty list and yields no plans.
                            for (Map.Entry entry : (Set<Map.Entry>) groupMap.entrySet()) {
                                List list2 = (List) entry.getValue();
                                ArrayList ele;
                                if (list2.size() > 1) {
                                    ArrayList pricingPhases = new ArrayList<>();
                                    for (Object e : list2) {
                                        ArrayList pricesList = (ArrayList) ((m3.i_2) e).c.y;
                                        for (Object item : pricesList) {
                                            m3.h phase = (m3.h) item;
                                            if (kotlin.jvm.internal.Intrinsics.areEqual(phase.a, "Free") && phase.b == 0L) {
                                                pricingPhases.add(e);
                                                // Stopping at the first matching phase adds each
                                                // offer at most once.
                                                break;
                                            }
                                        }
                                    }
                                    ele = new ArrayList<>(pricingPhases);
                                } else {
                                    ele = new ArrayList<>(list2);
                                }

                                filteredMap.put(entry.getKey(), ele);
                            }

                            // The LinkedHashMap keeps first-seen key order, so the flattened
                            // offers stay grouped by key in that order.
                            Iterable offerGroups = new LinkedHashMap<>(filteredMap).values();
                            ArrayList allOffers = new ArrayList<>();

                            for (Iterable group : (Iterable<Iterable>) offerGroups) {
                                kotlin.collections.CollectionsKt.addAll(allOffers, group);
                            }

                            ArrayList plans = new ArrayList<>();

                            for (Object planElement : allOffers) {
                                SubscriptionInfo it = null;
                                m3.i_2 offer = (m3.i_2) planElement;
                                ArrayList priceslist = (ArrayList) offer.c.y;
                                // Only the first pricing phase is read, once for its c (the
                                // period) and once for its a (the price). An offer with no phases
                                // gets a null period and produces no plan.
                                m3.h leastPriceData = (m3.h) kotlin.collections.CollectionsKt.firstOrNull(priceslist);
                                String billPeriod = leastPriceData != null ? leastPriceData.c : null;
                                ArrayList priceslist1 = (ArrayList) offer.c.y;
                                m3.h leastPriceData2 = (m3.h) kotlin.collections.CollectionsKt.firstOrNull(priceslist1);
                                String price = leastPriceData2 != null ? leastPriceData2.a : null;
                                if (price == null) {
                                    price = "";
                                }
                                String priceSuffix;
                                // The suffix string is fetched only for "P1M". Any other period
                                // gets an empty suffix, so a weekly offer priced X reads "X/".
                                if (kotlin.jvm.internal.Intrinsics.areEqual(billPeriod, "P1M")) {
                                    priceSuffix = manager.app.getString(2132017494);
                                } else {
                                    priceSuffix = "";
                                }

                                if (billPeriod != null) {
                                    String periodLabel = "";
                                    Context application = manager.app;
                                    // Only P1M, P1W and P3D get a label, and P1W and P3D use the
                                    // same string resource. Any other period, or a resource that
                                    // resolves to an empty string, leaves the label empty and
                                    // drops the offer.
                                    switch (billPeriod.hashCode()) {
                                        case 78476:
                                            if (billPeriod.equals("P1M")) {
                                                periodLabel = application.getString(2132017495);
                                            }
                                            break;
                                        case 78486:
                                            if (billPeriod.equals("P1W")) {
                                                periodLabel = application.getString(2132017828);
                                            }
                                            break;
                                        case 78529:
                                            if (billPeriod.equals("P3D")) {
                                                periodLabel = application.getString(2132017828);
                                            }
                                    }
                                    if (periodLabel.length() != 0) {
                                        // A null offer.b makes requireNonNull throw, which ends
                                        // the whole callback before anything is published.
                                        it = new SubscriptionInfo(Objects.requireNonNull(offer.b), periodLabel, price + "/" + priceSuffix);
                                    }
                                }
                                if (it != null)
                                    plans.add(it);
                            }

                            // If no offer yields a plan, nothing is published and productDetails
                            // keeps its previous value. With several products, each product that
                            // has plans publishes its own result, so the last one wins.
                            // purchaseRequest is set to the first product each time.
                            if (!plans.isEmpty()) {
                                manager.purchaseRequest = products.get(0);
                                manager.productDetails.setValue(new FetchResult(ResponseCode.OK, plans, gdpr));
                            }
                        }
                    }
                }
            } else {
                manager.productDetails.setValue(new FetchResult(ResponseCode.OK, kotlin.collections.CollectionsKt.emptyList(), gdpr));
            }
        } else {
            manager.productDetails.setValue(new FetchResult(ResponseCode.ERROR, kotlin.collections.CollectionsKt.emptyList(), gdpr));
        }
    }

    @Override
    public void onSuccess(Object o) {
        Context context = (Context) this.target;
        boolean gdpr = this.gdpr;
        // The argument o is ignored. The stored value depends only on this instance's flag.
        SharedPreferences.Editor editor = z8.u_2.e(context).edit();

        editor.putBoolean("proxy_retention", gdpr);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // reporting no result.
        editor.apply();
    }
}
