/*
 * The interface through which the component fills ShareProfileActivity's injected fields.
 */
package com.jaltenia.moneyproandroid.ui.mpc;

public interface ShareProfileActivity_GeneratedInjector {
  void injectShareProfileActivity(ShareProfileActivity shareProfileActivity);
}
