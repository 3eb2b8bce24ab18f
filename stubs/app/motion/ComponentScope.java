package app.motion;

import java.util.Set;

import app.components.QualifiedType;

/** Stand-in for Firebase's component container as seen by a factory. */
public interface ComponentScope {
    Set getAll(QualifiedType type);
}
