package app.components;

import app.motion.ComponentScope;

/** Stand-in for Firebase's component factory. */
public interface ComponentCreator {
    Object createComponent(ComponentScope scope);
}
