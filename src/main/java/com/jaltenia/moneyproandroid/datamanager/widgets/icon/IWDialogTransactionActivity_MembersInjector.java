/*
 * Fills ten dependency fields of an IWDialogTransactionActivity through Dagger's MembersInjector
 * contract. create stores one provider per dependency. injectMembers later asks each provider for
 * a value in a fixed order and hands it to a matching static setter, which writes it straight into
 * the activity's field. The static setters can also be called alone to set a single field without
 * going through the providers. No value is checked, so whatever a provider returns, null included,
 * ends up in the field.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Warnings about unchecked conversions and raw types are silenced for the whole class, which
 * covers every provider field and signature below.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IWDialogTransactionActivity_MembersInjector implements MembersInjector<IWDialogTransactionActivity> {
  // Each provider field is final and set once in the constructor. injectMembers calls get on it
  // every time it runs, so whether an activity receives a fresh or a shared value depends on how
  // that provider was bound.
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<IconWidgetSettingsHandler> iconWidgetSettingsHandlerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  // Holds a provider of a keyboard factory rather than of a keyboard, so the activity receives a
  // way to build calculator keyboards and not a ready instance.
  private final Provider<MPCalculatorKeyboard.Factory> factoryCalculatorKeyboardProvider;

  // Private, so instances come only from create. It only stores the ten providers and calls none
  // of them, so no dependency is resolved until injectMembers runs.
  private IWDialogTransactionActivity_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<IconWidgetSettingsHandler> iconWidgetSettingsHandlerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPCalculatorKeyboard.Factory> factoryCalculatorKeyboardProvider) {
    this.loggerProvider = loggerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.iconWidgetSettingsHandlerProvider = iconWidgetSettingsHandlerProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.currencyLogicProvider = currencyLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.factoryCalculatorKeyboardProvider = factoryCalculatorKeyboardProvider;
  }

  // Resolves and assigns one field at a time: logger, billing, theme, icon, widget settings,
  // balance, transaction, currency, category, then keyboard factory. If a get throws partway,
  // fields earlier in this order are already set and later ones keep their previous values.
  @Override
  public void injectMembers(IWDialogTransactionActivity instance) {
    injectLogger(instance, loggerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectIconManager(instance, iconManagerProvider.get());
    injectIconWidgetSettingsHandler(instance, iconWidgetSettingsHandlerProvider.get());
    injectBalanceLogic(instance, balanceLogicProvider.get());
    injectTransactionLogic(instance, transactionLogicProvider.get());
    injectCurrencyLogic(instance, currencyLogicProvider.get());
    injectCategoryInteractor(instance, categoryInteractorProvider.get());
    injectFactoryCalculatorKeyboard(instance, factoryCalculatorKeyboardProvider.get());
  }

  // Public way to obtain the injector; it returns the interface type, passes the providers through
  // unchecked and resolves none of them.
  public static MembersInjector<IWDialogTransactionActivity> create(
      Provider<ILogger> loggerProvider, Provider<MPBillingManager> billingManagerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<IconWidgetSettingsHandler> iconWidgetSettingsHandlerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPCalculatorKeyboard.Factory> factoryCalculatorKeyboardProvider) {
    return new IWDialogTransactionActivity_MembersInjector(loggerProvider, billingManagerProvider, themeManagerProvider, iconManagerProvider, iconWidgetSettingsHandlerProvider, balanceLogicProvider, transactionLogicProvider, currencyLogicProvider, categoryInteractorProvider, factoryCalculatorKeyboardProvider);
  }

  // Each static setter assigns the activity's field directly, which requires that field to be
  // visible from this package; it does nothing else, so calling it twice simply overwrites the
  // earlier value.
  public static void injectLogger(IWDialogTransactionActivity instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectBillingManager(IWDialogTransactionActivity instance,
      MPBillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectThemeManager(IWDialogTransactionActivity instance,
      MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectIconManager(IWDialogTransactionActivity instance,
      MPIconManager iconManager) {
    instance.iconManager = iconManager;
  }

  public static void injectIconWidgetSettingsHandler(IWDialogTransactionActivity instance,
      IconWidgetSettingsHandler iconWidgetSettingsHandler) {
    instance.iconWidgetSettingsHandler = iconWidgetSettingsHandler;
  }

  public static void injectBalanceLogic(IWDialogTransactionActivity instance,
      MPBalanceLogic balanceLogic) {
    instance.balanceLogic = balanceLogic;
  }

  public static void injectTransactionLogic(IWDialogTransactionActivity instance,
      MPTransactionLogic transactionLogic) {
    instance.transactionLogic = transactionLogic;
  }

  public static void injectCurrencyLogic(IWDialogTransactionActivity instance,
      MPCurrencyLogic currencyLogic) {
    instance.currencyLogic = currencyLogic;
  }

  public static void injectCategoryInteractor(IWDialogTransactionActivity instance,
      CategoryInteractor categoryInteractor) {
    instance.categoryInteractor = categoryInteractor;
  }

  // Last step of injectMembers, so when injection finishes normally the keyboard factory is set
  // after all the logic and manager fields.
  public static void injectFactoryCalculatorKeyboard(IWDialogTransactionActivity instance,
      MPCalculatorKeyboard.Factory factoryCalculatorKeyboard) {
    instance.factoryCalculatorKeyboard = factoryCalculatorKeyboard;
  }
}
