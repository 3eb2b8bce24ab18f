package com.google.android.gms.internal.consent_sdk;

import java.util.List;

/** Small helpers of generated code: string joins, hash steps and list access from the end. */
public final class f6_2 {
    private f6_2() {
    }

    public static String q(String a, String b, String c) {
        return a + b + c;
    }

    /** One step of a generated hashCode: (hash + hashCode of value) times the factor. */
    public static int k(int hash, int factor, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    /** The element that many places from the end: n(1, list) is the last one. */
    public static Object n(int fromEnd, List list) {
        return list.get(list.size() - fromEnd);
    }
}
