// Stand-in for Sceneform (com.google.ar.sceneform), which cannot be had here (maven.google.com serves no version).
// A material's parameters kept as plain state. MaterialFactory never makes one here.
package com.google.ar.sceneform.rendering;

import java.util.HashMap;

public class Material {
    private final HashMap<String, Object> parameters = new HashMap<>();

    Material() {
    }

    public void setFloat4(String name, float x, float y, float z, float w) {
        parameters.put(name, new float[] {x, y, z, w});
    }

    public void setBoolean(String name, boolean value) {
        parameters.put(name, value);
    }
}
