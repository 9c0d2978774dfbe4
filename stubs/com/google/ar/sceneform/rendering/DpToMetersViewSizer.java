// Stand-in for Sceneform (com.google.ar.sceneform), which cannot be had here (maven.google.com serves no version).
// Sizes a view renderable at the given dp per metre (kept as plain state).
package com.google.ar.sceneform.rendering;

public class DpToMetersViewSizer {
    private final int dpPerMeters;

    public DpToMetersViewSizer(int dpPerMeters) {
        if (dpPerMeters <= 0) throw new IllegalArgumentException("dpPerMeters must be greater than zero.");
        this.dpPerMeters = dpPerMeters;
    }
}
