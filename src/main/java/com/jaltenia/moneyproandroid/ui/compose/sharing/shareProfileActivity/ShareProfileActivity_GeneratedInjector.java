/*
 * Contract for injecting dependencies into a ShareProfileActivity instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity;

public interface ShareProfileActivity_GeneratedInjector {
  void injectShareProfileActivity(ShareProfileActivity shareProfileActivity);
}
