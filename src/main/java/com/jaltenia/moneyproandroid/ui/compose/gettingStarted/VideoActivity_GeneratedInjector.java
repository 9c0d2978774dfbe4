/*
 * Lets the dependency graph inject fields into a VideoActivity instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted;

public interface VideoActivity_GeneratedInjector {
  void injectVideoActivity(VideoActivity videoActivity);
}
