package app.journey2;

/**
 * Enumerates two endpoint kinds, ORIGIN and DESTINATION, in that ordinal order.
 */
public enum JourneyEndpoint {
    ORIGIN,
    DESTINATION
}
