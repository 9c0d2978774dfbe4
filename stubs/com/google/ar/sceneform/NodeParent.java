// Stand-in for Sceneform (com.google.ar.sceneform), which cannot be had here (maven.google.com serves no version).
// Holds a node's children as plain state.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NodeParent {
    private final ArrayList<Node> children = new ArrayList<>();

    public final List<Node> getChildren() {
        return Collections.unmodifiableList(children);
    }

    final void addChildInternal(Node child) {
        if (!children.contains(child)) children.add(child);
    }

    final void removeChildInternal(Node child) {
        children.remove(child);
    }
}
