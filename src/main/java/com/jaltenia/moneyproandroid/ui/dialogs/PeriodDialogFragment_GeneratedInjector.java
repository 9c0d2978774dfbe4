/*
 * Component method that fills in the dependencies of the given PeriodDialogFragment.
 */
package com.jaltenia.moneyproandroid.ui.dialogs;

public interface PeriodDialogFragment_GeneratedInjector {
  void injectPeriodDialogFragment(PeriodDialogFragment periodDialogFragment);
}
