/*
 * Declares one method that injects dependencies into a SubscriptionsDialogFragment.
 */
package com.jaltenia.moneyproandroid.ui.billing;

public interface SubscriptionsDialogFragment_GeneratedInjector {
  void injectSubscriptionsDialogFragment(SubscriptionsDialogFragment subscriptionsDialogFragment);
}
