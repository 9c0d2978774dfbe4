// Stand-in for Sceneform (com.google.ar.sceneform), which cannot be had here (maven.google.com serves no version).
// A shape's renderable: plain state only (see ShapeFactory).
package com.google.ar.sceneform.rendering;

public class ModelRenderable extends Renderable {
    ModelRenderable() {
    }
}
