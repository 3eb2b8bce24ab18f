package components;

import container.ComponentContainer;

/** Stand-in for Firebase's component factory. */
public interface ComponentFactory {
    Object getService(ComponentContainer container);
}
