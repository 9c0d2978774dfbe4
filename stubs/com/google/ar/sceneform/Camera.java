// Stand-in for Sceneform (com.google.ar.sceneform), which cannot be had here (maven.google.com serves no version).
// The scene's camera: a plain node. A screen point gives the ray through it of a pinhole camera at the node's
// position and rotation, looking along -Z with a 90 degree vertical field of view over the view's size.
package com.google.ar.sceneform;

import com.google.ar.sceneform.collision.Ray;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

public class Camera extends Node {
    private static final float VERTICAL_FOV_DEGREES = 90f;
    private final SceneView view;

    Camera(SceneView view) {
        this.view = view;
    }

    public Ray screenPointToRay(float x, float y) {
        float w = Math.max(1, view.getWidth());
        float h = Math.max(1, view.getHeight());
        float tanHalf = (float) Math.tan(Math.toRadians(VERTICAL_FOV_DEGREES) / 2.0);
        float ndcX = 2f * x / w - 1f;
        float ndcY = 1f - 2f * y / h;
        Vector3 local = new Vector3(ndcX * tanHalf * (w / h), ndcY * tanHalf, -1f);
        return new Ray(getLocalPosition(), Quaternion.rotateVector(getLocalRotation(), local));
    }
}
