package com.jaltenia.moneyproandroid.controls;

/**
 * MPBudgetLineView's Hilt base class casts its component to this interface to inject the view.
 */
public interface MPBudgetLineView_GeneratedInjector {
  void injectMPBudgetLineView(MPBudgetLineView uncheckedView);
}
