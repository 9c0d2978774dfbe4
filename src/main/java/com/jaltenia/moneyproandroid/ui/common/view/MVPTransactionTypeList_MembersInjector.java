/*
 * Dagger members injector that sets the logger and themeManager fields on an existing
 * MVPTransactionTypeList. create() keeps both providers. injectMembers() gets one value from each
 * provider, logger first, and writes them through the static helpers, which callers can also use
 * to set a single field.
 */
package com.jaltenia.moneyproandroid.ui.common.view;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MVPTransactionTypeList_MembersInjector implements MembersInjector<MVPTransactionTypeList> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private MVPTransactionTypeList_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  /**
   * Overwrites both fields each time it runs.
   */
  @Override
  public void injectMembers(MVPTransactionTypeList instance) {
    injectLogger(instance, loggerProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
  }

  public static MembersInjector<MVPTransactionTypeList> create(Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new MVPTransactionTypeList_MembersInjector(loggerProvider, themeManagerProvider);
  }

  /**
   * Assigns the field directly, so whatever value is passed, null included, is stored as is.
   */
  public static void injectLogger(MVPTransactionTypeList instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectThemeManager(MVPTransactionTypeList instance,
      MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
