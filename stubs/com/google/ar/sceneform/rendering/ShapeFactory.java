// Stand-in for Sceneform (com.google.ar.sceneform), which cannot be had here (maven.google.com serves no version).
// Shapes as plain renderables: makeCube returns a renderable holding only plain state, drawn by nothing.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

public final class ShapeFactory {
    private ShapeFactory() {
    }

    public static ModelRenderable makeCube(Vector3 size, Vector3 center, Material material) {
        return new ModelRenderable();
    }
}
