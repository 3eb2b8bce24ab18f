package app.idstorage;

import app.stableids.StableIdLookup;

/** Stable ids of a combined adapter that exposes none: every sub adapter shares one lookup. */
public final class StableIdStorage {
    public final StableIdLookup lookup = new StableIdLookup();
}
