// Stand-in for Sceneform (com.google.ar.sceneform), which cannot be had here (maven.google.com serves no version).
// A view shown in the scene. Its builder makes none here: build() completes exceptionally with
// "rendering is not available".
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.view.View;

import java.util.concurrent.CompletableFuture;

public class ViewRenderable extends Renderable {
    ViewRenderable() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder setView(Context context, View view) {
            return this;
        }

        public Builder setSizer(DpToMetersViewSizer sizer) {
            return this;
        }

        public CompletableFuture<ViewRenderable> build() {
            return RenderingNotAvailable.future();
        }
    }
}
