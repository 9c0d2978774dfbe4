/*
 * Fills the eleven injected fields of a CWProvider with objects drawn from Dagger providers.
 * create wraps the providers in an injector, and injectMembers then asks each provider for a value
 * and passes it to the matching static setter, which writes it straight into the field. The static
 * setters can also be called alone to set a single field. They need those CWProvider fields to be
 * reachable from this package, so renaming a field or making it private breaks this class.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.classical;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.TodayTransactionsProvider;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CWProvider_MembersInjector implements MembersInjector<CWProvider> {
  // The providers are kept for the injector's lifetime and queried again on every injectMembers
  // call, so whether two providers hand out the same object depends on each binding's scope.
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  // This field holds a Provider, while injectEventProvider writes CWProvider's own eventProvider
  // field; the two share a name but not a type.
  private final Provider<IEventProviderJava> eventProvider;

  private final Provider<IMPDataManager> dataManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  // This is likewise a Provider of TodayTransactionsProvider, not the object itself, even though
  // the setter's target field has the same name.
  private final Provider<TodayTransactionsProvider> todayTransactionsProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  // Private, so instances come only from create, which passes its arguments through in the same
  // order.
  private CWProvider_MembersInjector(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IMPObserverConnector> connectorProvider,
      Provider<IEventProviderJava> eventProvider, Provider<IMPDataManager> dataManagerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<TodayTransactionsProvider> todayTransactionsProvider,
      Provider<MPAccountManager> accountManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.connectorProvider = connectorProvider;
    this.eventProvider = eventProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.todayTransactionsProvider = todayTransactionsProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  // Only stores the providers and calls get on none of them, so no dependency is built until
  // injectMembers runs.
  public static MembersInjector<CWProvider> create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<IEventProviderJava> eventProvider, Provider<IMPDataManager> dataManagerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<TodayTransactionsProvider> todayTransactionsProvider,
      Provider<MPAccountManager> accountManagerProvider) {
    return new CWProvider_MembersInjector(applicationContextProvider, loggerProvider, connectorProvider, eventProvider, dataManagerProvider, themeManagerProvider, balanceLogicProvider, categoryInteractorProvider, transactionLogicProvider, todayTransactionsProvider, accountManagerProvider);
  }

  // Sets the fields one by one in this order; if a provider's get throws, the fields before it
  // stay set and the ones after it keep their old values.
  @Override
  public void injectMembers(CWProvider instance) {
    // Each get happens here, at injection time, so a fresh call of injectMembers on the same
    // CWProvider replaces every field with whatever the providers return then.
    injectApplicationContext(instance, applicationContextProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectConnector(instance, connectorProvider.get());
    injectEventProvider(instance, eventProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectBalanceLogic(instance, balanceLogicProvider.get());
    injectCategoryInteractor(instance, categoryInteractorProvider.get());
    injectTransactionLogic(instance, transactionLogicProvider.get());
    injectTodayTransactionsProvider(instance, todayTransactionsProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
  }

  // The annotation names the fully qualified field this setter writes, which ties the setter to
  // that field.
  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWProvider.applicationContext")
  public static void injectApplicationContext(CWProvider instance, Context applicationContext) {
    // The setter checks nothing, so whatever value it receives, including null, becomes the
    // field's value.
    instance.applicationContext = applicationContext;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWProvider.logger")
  public static void injectLogger(CWProvider instance, ILogger logger) {
    instance.logger = logger;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWProvider.connector")
  public static void injectConnector(CWProvider instance, IMPObserverConnector connector) {
    instance.connector = connector;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWProvider.eventProvider")
  public static void injectEventProvider(CWProvider instance, IEventProviderJava eventProvider) {
    instance.eventProvider = eventProvider;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWProvider.dataManager")
  public static void injectDataManager(CWProvider instance, IMPDataManager dataManager) {
    instance.dataManager = dataManager;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWProvider.themeManager")
  public static void injectThemeManager(CWProvider instance, MPThemeManager themeManager) {
    // The theme manager written here is a separate provider lookup from any theme manager given to
    // other widget classes, unless its binding is scoped so they share one.
    instance.themeManager = themeManager;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWProvider.balanceLogic")
  public static void injectBalanceLogic(CWProvider instance, MPBalanceLogic balanceLogic) {
    instance.balanceLogic = balanceLogic;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWProvider.categoryInteractor")
  public static void injectCategoryInteractor(CWProvider instance,
      CategoryInteractor categoryInteractor) {
    // Like the others, this overwrites the field on every call and has no return value to report
    // success.
    instance.categoryInteractor = categoryInteractor;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWProvider.transactionLogic")
  public static void injectTransactionLogic(CWProvider instance,
      MPTransactionLogic transactionLogic) {
    instance.transactionLogic = transactionLogic;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWProvider.todayTransactionsProvider")
  public static void injectTodayTransactionsProvider(CWProvider instance,
      TodayTransactionsProvider todayTransactionsProvider) {
    instance.todayTransactionsProvider = todayTransactionsProvider;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.classical.CWProvider.accountManager")
  public static void injectAccountManager(CWProvider instance, MPAccountManager accountManager) {
    // Last setter in the sequence; adding a field takes a provider field, a constructor and create
    // parameter, a setter, and a call in injectMembers, all kept in step.
    instance.accountManager = accountManager;
  }
}
