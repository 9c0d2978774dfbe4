// Stand-in for Sceneform (com.google.ar.sceneform), which cannot be had here (maven.google.com serves no version).
// The failure every renderable factory of the stand-in completes with.
package com.google.ar.sceneform.rendering;

import java.util.concurrent.CompletableFuture;

final class RenderingNotAvailable {
    static final String MESSAGE = "rendering is not available: Sceneform cannot be had here";

    private RenderingNotAvailable() {
    }

    static <T> CompletableFuture<T> future() {
        CompletableFuture<T> future = new CompletableFuture<>();
        future.completeExceptionally(new UnsupportedOperationException(MESSAGE));
        return future;
    }
}
