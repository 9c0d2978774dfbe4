/*
 * Dependencies are copied into an MPApplication by assigning its fields directly, so those fields
 * must be visible from this package. No provider is called until injectMembers runs. Six providers
 * are resolved on the spot with get(): logger, network manager, app state manager, theme manager,
 * account manager and Firebase info provider. The other five are wrapped with DoubleCheck.lazy and
 * stored as Lazy handles, so their objects are not built until MPApplication first calls get() on
 * the handle.
 */
package com.jaltenia.moneyproandroid;

import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.NetworkManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.push.MPFirebaseInfoProvider;
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.ClassicWidgetUpdater;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconWidgetUpdater;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Fills the injected fields of an MPApplication from the eleven providers given to create. Each field
 * has its own static setter, and injectMembers calls them in a fixed order.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MPApplication_MembersInjector implements MembersInjector<MPApplication> {
  // Held unresolved; injectMembers calls get() on it or wraps it, once per injected instance.
  private final Provider<ILogger> loggerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  private final Provider<IDatabaseProvider> databaseProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<MPFirebaseInfoProvider> firebaseInfoProvider;

  private final Provider<IconWidgetUpdater> iconWidgetUpdaterProvider;

  private final Provider<ClassicWidgetUpdater> classicWidgetUpdaterProvider;

  private final Provider<MPNotificationManager> notificationManagerProvider;

  // Private, so instances come only from create; it stores the providers without calling any of
  // them.
  private MPApplication_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<MPAppStateManager> appStateManagerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<IDatabaseProvider> databaseProvider, Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPFirebaseInfoProvider> firebaseInfoProvider,
      Provider<IconWidgetUpdater> iconWidgetUpdaterProvider,
      Provider<ClassicWidgetUpdater> classicWidgetUpdaterProvider,
      Provider<MPNotificationManager> notificationManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.databaseProvider = databaseProvider;
    this.currencyLogicProvider = currencyLogicProvider;
    this.firebaseInfoProvider = firebaseInfoProvider;
    this.iconWidgetUpdaterProvider = iconWidgetUpdaterProvider;
    this.classicWidgetUpdaterProvider = classicWidgetUpdaterProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  // Building the injector touches no provider, so it can exist before any of the objects it
  // supplies can be built.
  public static MembersInjector<MPApplication> create(Provider<ILogger> loggerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<MPAppStateManager> appStateManagerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<IDatabaseProvider> databaseProvider, Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPFirebaseInfoProvider> firebaseInfoProvider,
      Provider<IconWidgetUpdater> iconWidgetUpdaterProvider,
      Provider<ClassicWidgetUpdater> classicWidgetUpdaterProvider,
      Provider<MPNotificationManager> notificationManagerProvider) {
    return new MPApplication_MembersInjector(loggerProvider, networkManagerProvider, appStateManagerProvider, themeManagerProvider, accountManagerProvider, databaseProvider, currencyLogicProvider, firebaseInfoProvider, iconWidgetUpdaterProvider, classicWidgetUpdaterProvider, notificationManagerProvider);
  }

  @Override
  public void injectMembers(MPApplication instance) {
    // The eager get() calls run now and in this order. A slow or failing build of any of these
    // objects happens during injection, and an exception stops the assignments after it.
    injectLogger(instance, loggerProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
    injectAppStateManager(instance, appStateManagerProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    // DoubleCheck.lazy gives a Lazy that calls the provider on its first get() and returns that
    // same cached object on later calls. Only the wrapper is created here; the database provider
    // itself is not built yet.
    injectDatabaseProvider(instance, DoubleCheck.lazy(databaseProvider));
    injectCurrencyLogic(instance, DoubleCheck.lazy(currencyLogicProvider));
    // The Firebase info provider is resolved eagerly even though it sits among the lazy fields;
    // position in this list does not make a field lazy.
    injectFirebaseInfoProvider(instance, firebaseInfoProvider.get());
    injectIconWidgetUpdater(instance, DoubleCheck.lazy(iconWidgetUpdaterProvider));
    injectClassicWidgetUpdater(instance, DoubleCheck.lazy(classicWidgetUpdaterProvider));
    injectNotificationManager(instance, DoubleCheck.lazy(notificationManagerProvider));
  }

  // The public static setters let a single field be assigned without an injector instance. Each
  // one only writes the field, with no null check, so a null argument leaves the field null.
  public static void injectLogger(MPApplication instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectNetworkManager(MPApplication instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectAppStateManager(MPApplication instance,
      MPAppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  public static void injectThemeManager(MPApplication instance, MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectAccountManager(MPApplication instance, MPAccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  // Stores the Lazy handle rather than its value, so MPApplication must call get() on it to reach
  // the IDatabaseProvider, and the first such call triggers construction.
  public static void injectDatabaseProvider(MPApplication instance,
      Lazy<IDatabaseProvider> databaseProvider) {
    instance.databaseProvider = databaseProvider;
  }

  public static void injectCurrencyLogic(MPApplication instance,
      Lazy<MPCurrencyLogic> currencyLogic) {
    instance.currencyLogic = currencyLogic;
  }

  public static void injectFirebaseInfoProvider(MPApplication instance,
      MPFirebaseInfoProvider firebaseInfoProvider) {
    instance.firebaseInfoProvider = firebaseInfoProvider;
  }

  public static void injectIconWidgetUpdater(MPApplication instance,
      Lazy<IconWidgetUpdater> iconWidgetUpdater) {
    instance.iconWidgetUpdater = iconWidgetUpdater;
  }

  public static void injectClassicWidgetUpdater(MPApplication instance,
      Lazy<ClassicWidgetUpdater> classicWidgetUpdater) {
    instance.classicWidgetUpdater = classicWidgetUpdater;
  }

  public static void injectNotificationManager(MPApplication instance,
      Lazy<MPNotificationManager> notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
