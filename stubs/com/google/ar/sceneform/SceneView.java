// Stand-in for Sceneform (com.google.ar.sceneform), which cannot be had here (maven.google.com serves no version).
// A plain FrameLayout holding the scene graph; it renders nothing and shows that AR is not available.
package com.google.ar.sceneform;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.ar.core.exceptions.CameraNotAvailableException;

public class SceneView extends FrameLayout {
    static final String NOT_AVAILABLE = "AR is not available: Sceneform rendering cannot be had here";
    private static final String TAG = "SceneView";
    private final Scene scene;

    public SceneView(Context context) {
        super(context);
        scene = new Scene(this);
        TextView message = new TextView(context);
        message.setText(NOT_AVAILABLE);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public Scene getScene() {
        return scene;
    }

    /** No renderer starts: the view keeps showing that AR is not available, and no frame ever comes. */
    public void resume() throws CameraNotAvailableException {
        Log.w(TAG, NOT_AVAILABLE);
    }

    public void pause() {
    }

    public void destroy() {
    }
}
