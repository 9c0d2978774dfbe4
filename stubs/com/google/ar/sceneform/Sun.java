// Stand-in for Sceneform (com.google.ar.sceneform), which cannot be had here (maven.google.com serves no version).
// The scene's light: a plain node; nothing is lit.
package com.google.ar.sceneform;

public class Sun extends Node {
}
