/*
 * Creates BudgetEventManager with its no-argument constructor; create() returns one shared
 * factory, while every get() builds a new manager.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget;

import dagger.internal.Factory;

public final class BudgetEventManager_Factory implements Factory<BudgetEventManager> {
  @Override
  public BudgetEventManager get() {
    return newInstance();
  }

  public static BudgetEventManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BudgetEventManager newInstance() {
    return new BudgetEventManager();
  }

  /**
   * The holder is initialised on the first create() call.
   */
  private static final class InstanceHolder {
    static final BudgetEventManager_Factory INSTANCE = new BudgetEventManager_Factory();
  }
}
