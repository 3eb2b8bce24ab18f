package recent

import app.journey.RecentJourney

/** A row of the journeys table, built with the column values by name. */
fun RecentJourneyEntity(id: Int, from: String, altFrom: String, fromType: Int, to: String, altTo: String, toType: Int, pinned: Int) =
    RecentJourney(id, from, to, altFrom, altTo, fromType, toType, pinned)
