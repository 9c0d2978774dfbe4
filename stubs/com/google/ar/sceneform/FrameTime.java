// Stand-in for Sceneform (com.google.ar.sceneform), which cannot be had here (maven.google.com serves no version).
// The time of a scene update, passed to update listeners.
package com.google.ar.sceneform;

public class FrameTime {
}
