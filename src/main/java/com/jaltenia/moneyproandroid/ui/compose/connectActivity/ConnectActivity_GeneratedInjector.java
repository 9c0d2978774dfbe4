/*
 * Declares the one method an injection component uses to fill a ConnectActivity's dependencies.
 */
package com.jaltenia.moneyproandroid.ui.compose.connectActivity;

public interface ConnectActivity_GeneratedInjector {
  void injectConnectActivity(ConnectActivity connectActivity);
}
