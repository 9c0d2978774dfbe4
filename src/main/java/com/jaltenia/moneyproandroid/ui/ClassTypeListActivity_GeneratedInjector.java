package com.jaltenia.moneyproandroid.ui;

/**
 * Lets a Hilt component fill the injected fields of a ClassTypeListActivity.
 */
public interface ClassTypeListActivity_GeneratedInjector {
  void injectClassTypeListActivity(ClassTypeListActivity classTypeListActivity);
}
