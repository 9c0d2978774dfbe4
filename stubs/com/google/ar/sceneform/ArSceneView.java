// Stand-in for Sceneform (com.google.ar.sceneform), which cannot be had here (maven.google.com serves no version).
// A SceneView that keeps its ARCore session; no camera frame is ever drawn or delivered (getArFrame() stays null).
package com.google.ar.sceneform;

import android.content.Context;
import android.util.Log;

import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.sceneform.rendering.PlaneRenderer;

public class ArSceneView extends SceneView {
    private static final String TAG = "ArSceneView";
    private final PlaneRenderer planeRenderer = new PlaneRenderer();
    private Session session;

    public ArSceneView(Context context) {
        super(context);
    }

    /** Keeps the session; it is never run here. */
    public void setupSession(Session session) {
        this.session = session;
        Log.w(TAG, NOT_AVAILABLE);
    }

    public Frame getArFrame() {
        return null;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }
}
