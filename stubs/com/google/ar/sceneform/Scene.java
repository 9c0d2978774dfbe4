// Stand-in for Sceneform (com.google.ar.sceneform), which cannot be had here (maven.google.com serves no version).
// The scene graph root: its nodes, camera and sun as plain state. No renderer runs, so no update ever comes:
// listeners are kept but never called.
package com.google.ar.sceneform;

import java.util.ArrayList;

public class Scene extends NodeParent {
    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    private final Camera camera;
    private final Sun sun = new Sun();
    private final ArrayList<OnUpdateListener> onUpdateListeners = new ArrayList<>();

    public Scene(SceneView view) {
        camera = new Camera(view);
        camera.setParent(this);
        sun.setParent(this);
    }

    public Camera getCamera() {
        return camera;
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        if (!onUpdateListeners.contains(listener)) onUpdateListeners.add(listener);
    }
}
