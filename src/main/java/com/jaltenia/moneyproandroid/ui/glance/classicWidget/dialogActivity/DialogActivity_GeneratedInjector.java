/*
 * Hilt_DialogActivity casts its component to this interface to inject DialogActivity.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity;

public interface DialogActivity_GeneratedInjector {
  void injectDialogActivity(DialogActivity dialogActivity);
}
