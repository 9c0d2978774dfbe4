/*
 * Declares the injection entry point that fills an ARActivity's dependencies.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar;

public interface ARActivity_GeneratedInjector {
  void injectARActivity(ARActivity arActivity);
}
