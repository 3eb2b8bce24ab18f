/*
 * Holds journey preferences: a walk type, a route type and four on/off transport modes, all
 * enabled by default. Both methods read the options held in the given SettingsStore, not this
 * instance's own fields.
 */
package org.calrera;

import android.os.Bundle;

import app.journey2.SettingsStore;

public final class JourneyOptions {
    public int walkType = 1;
    public int routeType;

    public boolean bus = true;
    public boolean tram = true;
    public boolean rail = true;
    public boolean metro = true;

    /**
     * Counts the changed options.
     *
     * @return the number of changed options, if any.
     */
    public final int countChangedOptions(SettingsStore settingsStore) {
        int counter = 0;
        // Throws ClassCastException if the store returns any other type.
        JourneyOptions options = (JourneyOptions) settingsStore.getJourneyOptions();
        // Only the four transport flags are counted, so the result is 0 to 4; e.g. bus and tram
        // off gives 2. Walk and route type never count.
        if (!options.bus) {
            counter++;
        }
        if (!options.rail) {
            counter++;
        }
        if (!options.tram) {
            counter++;
        }
        if (!options.metro) {
            counter++;
        }

        return counter;
    }


        /**
         * Convenience method to convert journey options  into bundle
         *
         * @return a Bundle of journey options.
         */
    public final Bundle getOptionsAsBundle(SettingsStore settingsStore) {
            Bundle bundle = new Bundle();
            // Each field is written under a key equal to its field name.
            JourneyOptions journeyOptions = (JourneyOptions) settingsStore.getJourneyOptions();
            bundle.putInt("walkType", journeyOptions.walkType);
            bundle.putInt("routeType", journeyOptions.routeType);
            bundle.putBoolean("bus", journeyOptions.bus);
            bundle.putBoolean("rail", journeyOptions.rail);
            bundle.putBoolean("metro", journeyOptions.metro);
            bundle.putBoolean("tram", journeyOptions.tram);
            return bundle;
        }
    }
