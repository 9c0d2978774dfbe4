package com.jaltenia.moneyproandroid.ui.baseActivities;

public interface MPAppCompatActivityBase_GeneratedInjector {
  void injectMPAppCompatActivityBase(MPAppCompatActivityBase mPAppCompatActivityBase);
}
