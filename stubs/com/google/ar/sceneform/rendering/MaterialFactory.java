// Stand-in for Sceneform (com.google.ar.sceneform), which cannot be had here (maven.google.com serves no version).
// Makes no material: the future completes exceptionally with "rendering is not available".
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

public final class MaterialFactory {
    private MaterialFactory() {
    }

    public static CompletableFuture<Material> makeTransparentWithColor(Context context, Color color) {
        return RenderingNotAvailable.future();
    }
}
