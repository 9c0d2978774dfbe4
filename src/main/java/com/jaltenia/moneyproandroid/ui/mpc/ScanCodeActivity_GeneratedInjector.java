/*
 * Hilt_ScanCodeActivity.inject() calls this to have the component fill ScanCodeActivity's fields.
 */
package com.jaltenia.moneyproandroid.ui.mpc;

public interface ScanCodeActivity_GeneratedInjector {
  void injectScanCodeActivity(ScanCodeActivity scanCodeActivity);
}
