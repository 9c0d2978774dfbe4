/*
 * Declares the one method an injection component uses to fill an MPBaseComponentActivity's
 * dependencies.
 */
package com.jaltenia.moneyproandroid.ui.compose.common;

public interface MPBaseComponentActivity_GeneratedInjector {
  void injectMPBaseComponentActivity(MPBaseComponentActivity MPBaseComponentActivity);
}
