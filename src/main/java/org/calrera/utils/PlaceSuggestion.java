/*
 * Gives suggestions value equality over id, name and area. Distance is left out of both equals and
 * hashCode, so one place found at two distances compares equal and hashes alike.
 */
package org.calrera.utils;

import java.util.Objects;

/** A geocoder suggestion; two are the same when id, name and area match. */
public final class PlaceSuggestion {
    public final String id;
    public final String name;
    public final String area;
    public final double distance;

    public PlaceSuggestion(String id, String name, String area, double distance) {
        this.id = id;
        this.name = name;
        this.area = area;
        this.distance = distance;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlaceSuggestion)) return false;
        PlaceSuggestion p = (PlaceSuggestion) o;
        // Objects.equals treats two null fields as equal, so suggestions with null ids but the
        // same name and area match.
        return Objects.equals(id, p.id) && Objects.equals(name, p.name) && Objects.equals(area, p.area);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, so equal suggestions always share a hash code.
        return Objects.hash(id, name, area);
    }
}
