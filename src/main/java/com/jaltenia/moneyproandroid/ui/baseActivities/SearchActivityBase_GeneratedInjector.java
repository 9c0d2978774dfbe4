/*
 * Declares the entry point that fills a SearchActivityBase's @Inject fields.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

public interface SearchActivityBase_GeneratedInjector {
  void injectSearchActivityBase(SearchActivityBase searchActivityBase);
}
