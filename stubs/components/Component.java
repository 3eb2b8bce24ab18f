package components;

/** Stand-in for a Firebase component: the factory that makes its instance. */
public final class Component {
    public final ComponentFactory factory;

    public Component(ComponentFactory factory) {
        this.factory = factory;
    }
}
