package com.jaltenia.moneyproandroid;
import android.app.Service;

import androidx.fragment.app.Fragment;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.TodayTransactionsProvider;
import com.jaltenia.moneyproandroid.datamanager.notifications.BootReceiver;
import com.jaltenia.moneyproandroid.datamanager.notifications.BootReceiver_MembersInjector;
import com.jaltenia.moneyproandroid.datamanager.notifications.ButtonDeleteReceiver;
import com.jaltenia.moneyproandroid.datamanager.notifications.ButtonDeleteReceiver_MembersInjector;
import com.jaltenia.moneyproandroid.datamanager.notifications.ButtonPayReceiver;
import com.jaltenia.moneyproandroid.datamanager.notifications.ButtonPayReceiver_MembersInjector;
import com.jaltenia.moneyproandroid.datamanager.notifications.ButtonRescheduleReceiver;
import com.jaltenia.moneyproandroid.datamanager.notifications.ButtonRescheduleReceiver_MembersInjector;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager;
import com.jaltenia.moneyproandroid.datamanager.notifications.ReminderAlarmReceiver;
import com.jaltenia.moneyproandroid.datamanager.notifications.ReminderAlarmReceiver_MembersInjector;
import com.jaltenia.moneyproandroid.datamanager.notifications.services.NotificationService;
import com.jaltenia.moneyproandroid.datamanager.notifications.services.NotificationService_MembersInjector;
import com.jaltenia.moneyproandroid.datamanager.notifications.services.ReminderService;
import com.jaltenia.moneyproandroid.datamanager.notifications.services.ReminderService_MembersInjector;
import com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.NotificationReceiver;
import com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.NotificationReceiver_MembersInjector;
import com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.ReminderReceiver;
import com.jaltenia.moneyproandroid.datamanager.receivers.DateChangedReceiver;
import com.jaltenia.moneyproandroid.datamanager.receivers.DateChangedReceiver_MembersInjector;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.usecases.GetCategoriesForWidgetUseCase;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.NetworkManager;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.logic.logs.MPLog;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings;
import com.jaltenia.moneyproandroid.push.MPFirebaseInfoProvider;
import com.jaltenia.moneyproandroid.push.MPFirebaseService;
import com.jaltenia.moneyproandroid.push.MPFirebaseService_MembersInjector;
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment;
import com.jaltenia.moneyproandroid.ui.compose.converters.TransactionConverter;
import com.jaltenia.moneyproandroid.ui.glance.WidgetBitmapCreator;
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.ClassicWidgetSettings;
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.ClassicWidgetUpdater;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconWidgetSettings;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconWidgetUpdater;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Set;

/**
 * Entry point that wires application-wide objects into the app, its broadcast receivers, services
 * and fragments.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {
  /**
   * Builds the per-service component. service(...) must be called before build(), once for each
   * service instance.
   */
  private static final class ServiceCBuilder implements MPApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null service is rejected here with a NullPointerException rather than failing later
      // inside build().
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MPApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service(...) was never called, so a component is never
      // built without its service.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Service-level component. Every dependency it hands out comes from the singleton component, so
   * all services share those objects.
   */
  private static final class ServiceCImpl extends MPApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    /**
     * The service parameter is accepted but not stored; nothing injected here depends on the
     * specific service instance.
     */
    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectNotificationService(NotificationService arg0) {
      injectNotificationService2(arg0);
    }

    /**
     * Overload for the NotificationService class in the servicesApi26 package. It has the same
     * simple name as the class above, so the parameter type alone picks the members injector.
     */
    @Override
    public void injectNotificationService(
        com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.NotificationService arg0) {
      injectNotificationService3(arg0);
    }

    @Override
    public void injectReminderService(ReminderService arg0) {
      injectReminderService2(arg0);
    }

    /**
     * Overload for the servicesApi26 ReminderService; as with NotificationService, the two
     * same-named classes are told apart only by their package.
     */
    @Override
    public void injectReminderService(
        com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.ReminderService arg0) {
      injectReminderService3(arg0);
    }

    @Override
    public void injectMPFirebaseService(MPFirebaseService arg0) {
      injectMPFirebaseService2(arg0);
    }

    /**
     * Each injector call sets one field on the instance. Each provider's get() runs at this point,
     * so a dependency not yet created is built while the service is being injected.
     */
    private NotificationService injectNotificationService2(NotificationService instance) {
      NotificationService_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      NotificationService_MembersInjector.injectNotificationManager(instance, singletonCImpl.mPNotificationManagerProvider.get());
      NotificationService_MembersInjector.injectTransactionLogic(instance, singletonCImpl.mPTransactionLogicProvider.get());
      return instance;
    }

    private com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.NotificationService injectNotificationService3(com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.NotificationService instance) {
      com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.NotificationService_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.NotificationService_MembersInjector.injectNotificationManager(instance, singletonCImpl.mPNotificationManagerProvider.get());
      com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.NotificationService_MembersInjector.injectTransactionLogic(instance, singletonCImpl.mPTransactionLogicProvider.get());
      return instance;
    }

    /**
     * Reminder services receive only a logger and the notification manager. Unlike the
     * notification services, they get no transaction logic.
     */
    private ReminderService injectReminderService2(ReminderService instance) {
      ReminderService_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      ReminderService_MembersInjector.injectNotificationManager(instance, singletonCImpl.mPNotificationManagerProvider.get());
      return instance;
    }

    private com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.ReminderService injectReminderService3(com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.ReminderService instance) {
      com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.ReminderService_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.ReminderService_MembersInjector.injectNotificationManager(instance, singletonCImpl.mPNotificationManagerProvider.get());
      return instance;
    }

    /**
     * The event bus is injected under the emitter role, so the service sees only the IEventEmitter
     * side of it.
     */
    private MPFirebaseService injectMPFirebaseService2(MPFirebaseService instance) {
      MPFirebaseService_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPFirebaseService_MembersInjector.injectEventEmitter(instance, singletonCImpl.mPEventBusProvider.get());
      MPFirebaseService_MembersInjector.injectSyncLogic(instance, singletonCImpl.mPSyncLogicProvider.get());
      MPFirebaseService_MembersInjector.injectSyncNotificationManager(instance, singletonCImpl.mPSyncNotificationManagerProvider.get());
      MPFirebaseService_MembersInjector.injectPlaidWebhookManager(instance, singletonCImpl.plaidWebhookManagerProvider.get());
      return instance;
    }
  }

  /**
   * Fragment-level component. It keeps references to its singleton, retained and activity parents
   * so it can pull bindings from any of them.
   */
  private static final class FragmentCImpl extends MPApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    /**
     * The fragment parameter is not stored; no binding here depends on the fragment instance.
     */
    FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public void injectMPFragment(MPFragment arg0) {
      injectMPFragment2(arg0);
    }

    @Override
    public void injectSubscriptionsDialogFragment(SubscriptionsDialogFragment arg0) {
      injectSubscriptionsDialogFragment2(arg0);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so a fragment and its host activity use the same view
      // model factory source.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Child components for views inside this fragment receive the whole parent chain, this
      // fragment included.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * All members come from the singleton component except the budget category background drawable
     * factory, which is taken from the activity component. That factory can therefore differ
     * between activities.
     */
    private MPFragment injectMPFragment2(MPFragment instance) {
      MPFragment_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPFragment_MembersInjector.injectCommonSettings(instance, singletonCImpl.provideBaseCommonSettingsProvider.get());
      MPFragment_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPFragment_MembersInjector.injectIconManager(instance, singletonCImpl.mPIconManagerProvider.get());
      MPFragment_MembersInjector.injectFormatter(instance, singletonCImpl.mPNumberFormatterProvider.get());
      MPFragment_MembersInjector.injectConnectChecker(instance, singletonCImpl.provideConnectCheckerProvider.get());
      MPFragment_MembersInjector.injectCurrencyLogic(instance, singletonCImpl.mPCurrencyLogicProvider.get());
      MPFragment_MembersInjector.injectBalanceLogic(instance, singletonCImpl.mPBalanceLogicProvider.get());
      MPFragment_MembersInjector.injectPayeeLogic(instance, singletonCImpl.mPPayeeLogicProvider.get());
      MPFragment_MembersInjector.injectCategoryInteractor(instance, singletonCImpl.categoryInteractorProvider.get());
      // A fresh factory is obtained from a method here instead of from a stored provider field.
      MPFragment_MembersInjector.injectFactoryTransactionType(instance, singletonCImpl.mPTransactionTypeFactory());
      MPFragment_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, activityCImpl.budgetCategoryBackgroundDrawableFactory());
      MPFragment_MembersInjector.injectExecutor(instance, singletonCImpl.mPDatabaseExecutorProvider.get());
      MPFragment_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      return instance;
    }
  }

  /**
   * Root component. Its accessor methods give non-injected code, such as widgets, access to the
   * same providers that the injectors use.
   */
  private static final class SingletonCImpl extends MPApplication_HiltComponents.SingletonC {
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Provider fields are non-final and package-private. Each one must be assigned before any
     * inject or accessor method uses it, otherwise get() throws NullPointerException.
     */
    Provider<CategoryInteractor> categoryInteractorProvider;

    Provider<ClassicWidgetSettings> classicWidgetSettingsProvider;

    Provider<ClassicWidgetUpdater> classicWidgetUpdaterProvider;

    Provider<GetCategoriesForWidgetUseCase> getCategoriesForWidgetUseCaseProvider;

    Provider<IconWidgetSettings> iconWidgetSettingsProvider;

    Provider<IconWidgetUpdater> iconWidgetUpdaterProvider;

    Provider<MPAccountManager> mPAccountManagerProvider;

    Provider<MPAppStateManager> mPAppStateManagerProvider;

    Provider<MPBalanceLogic> mPBalanceLogicProvider;

    Provider<MPCommonSettings> mPCommonSettingsProvider;

    Provider<MPCurrencyLogic> mPCurrencyLogicProvider;

    Provider<MPDataManager> mPDataManagerProvider;

    Provider<MPEventBus> mPEventBusProvider;

    Provider<MPFirebaseInfoProvider> mPFirebaseInfoProvider;

    Provider<MPLog> mPLogProvider;

    Provider<MPNotificationManager> mPNotificationManagerProvider;

    Provider<MPTransactionLogic> mPTransactionLogicProvider;

    Provider<MPThemeManager> mPThemeManagerProvider;

    Provider<NetworkManager> networkManagerProvider;

    Provider<TodayTransactionsProvider> todayTransactionsProvider;

    Provider<TransactionConverter> transactionConverterProvider;

    Provider<WidgetBitmapCreator> widgetBitmapCreatorProvider;

    @Override
    public void injectButtonPayReceiver(ButtonPayReceiver arg0) {
      injectButtonPayReceiver2(arg0);
    }

    @Override
    public void injectButtonRescheduleReceiver(ButtonRescheduleReceiver arg0) {
      injectButtonRescheduleReceiver2(arg0);
    }

    @Override
    public void injectReminderAlarmReceiver(ReminderAlarmReceiver arg0) {
      injectReminderAlarmReceiver2(arg0);
    }

    @Override
    public void injectNotificationReceiver(NotificationReceiver arg0) {
      injectNotificationReceiver2(arg0);
    }

    /**
     * ReminderReceiver has no injected members, so calling this has no effect.
     */
    @Override
    public void injectReminderReceiver(ReminderReceiver arg0) {
    }

    @Override
    public void injectDateChangedReceiver(DateChangedReceiver arg0) {
      injectDateChangedReceiver2(arg0);
    }

    /**
     * The event bus is exposed only as IEventEmitter to callers of this accessor.
     */
    @Override
    public IEventEmitter eventProvider() {
      return mPEventBusProvider.get();
    }

    @Override
    public IconWidgetSettings iconWidgetSettings() {
      return iconWidgetSettingsProvider.get();
    }

    @Override
    public MPCommonSettings commonSettings() {
      return mPCommonSettingsProvider.get();
    }

    @Override
    public ClassicWidgetSettings classicalWidgetSettings() {
      return classicWidgetSettingsProvider.get();
    }

    @Override
    public TransactionConverter transactionConverter() {
      return transactionConverterProvider.get();
    }

    @Override
    public CategoryInteractor categoryInteractor() {
      return categoryInteractorProvider.get();
    }

    @Override
    public GetCategoriesForWidgetUseCase categoriesForWidgetUseCase() {
      return getCategoriesForWidgetUseCaseProvider.get();
    }

    @Override
    public TodayTransactionsProvider todayTransactionsProvider() {
      return todayTransactionsProvider.get();
    }

    @Override
    public MPAccountManager accountManager() {
      return mPAccountManagerProvider.get();
    }

    @Override
    public WidgetBitmapCreator widgetBitmapCreator() {
      return widgetBitmapCreatorProvider.get();
    }

    @Override
    public MPTransactionLogic transactionLogic() {
      return mPTransactionLogicProvider.get();
    }

    @Override
    public MPBalanceLogic balanceLogic() {
      return mPBalanceLogicProvider.get();
    }

    /**
     * Same provider as iconWidgetSettings(); both accessors return whatever
     * iconWidgetSettingsProvider yields.
     */
    @Override
    public IconWidgetSettings iconWidgetSettingsHandler() {
      return iconWidgetSettingsProvider.get();
    }

    /**
     * An empty set means no value is bound for this Hilt flag, so the default Fragment getContext
     * behavior applies.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * Each call returns a new builder. Components built from it share this singleton as their
     * root.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Logger, network, state, theme, account and Firebase info objects are created as soon as the
     * application is injected. The data manager, currency logic and both widget updaters are
     * wrapped in DoubleCheck.lazy instead.
     */
    private MPApplication injectMPApplication2(MPApplication instance) {
      MPApplication_MembersInjector.injectLogger(instance, mPLogProvider.get());
      MPApplication_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
      MPApplication_MembersInjector.injectAppStateManager(instance, mPAppStateManagerProvider.get());
      MPApplication_MembersInjector.injectThemeManager(instance, mPThemeManagerProvider.get());
      MPApplication_MembersInjector.injectAccountManager(instance, mPAccountManagerProvider.get());
      // DoubleCheck.lazy defers the provider's get() until the first Lazy.get(), then caches that
      // result for this Lazy. The data manager is therefore not built during application
      // injection.
      MPApplication_MembersInjector.injectDatabaseProvider(instance, DoubleCheck.lazy(mPDataManagerProvider));
      MPApplication_MembersInjector.injectCurrencyLogic(instance, DoubleCheck.lazy(mPCurrencyLogicProvider));
      MPApplication_MembersInjector.injectFirebaseInfoProvider(instance, mPFirebaseInfoProvider.get());
      MPApplication_MembersInjector.injectIconWidgetUpdater(instance, DoubleCheck.lazy(iconWidgetUpdaterProvider));
      MPApplication_MembersInjector.injectClassicWidgetUpdater(instance, DoubleCheck.lazy(classicWidgetUpdaterProvider));
      return instance;
    }

    private BootReceiver injectBootReceiver2(BootReceiver instance) {
      BootReceiver_MembersInjector.injectLogger(instance, mPLogProvider.get());
      return instance;
    }

    /**
     * Delete, pay and reschedule receivers all get the logger, notification manager and
     * transaction logic. The injection order differs between them, but no value depends on that
     * order.
     */
    private ButtonDeleteReceiver injectButtonDeleteReceiver2(ButtonDeleteReceiver instance) {
      ButtonDeleteReceiver_MembersInjector.injectLogger(instance, mPLogProvider.get());
      ButtonDeleteReceiver_MembersInjector.injectNotificationManager(instance, mPNotificationManagerProvider.get());
      ButtonDeleteReceiver_MembersInjector.injectTransactionLogic(instance, mPTransactionLogicProvider.get());
      return instance;
    }

    private ButtonPayReceiver injectButtonPayReceiver2(ButtonPayReceiver instance) {
      ButtonPayReceiver_MembersInjector.injectLogger(instance, mPLogProvider.get());
      ButtonPayReceiver_MembersInjector.injectTransactionLogic(instance, mPTransactionLogicProvider.get());
      ButtonPayReceiver_MembersInjector.injectNotificationManager(instance, mPNotificationManagerProvider.get());
      return instance;
    }

    private ButtonRescheduleReceiver injectButtonRescheduleReceiver2(
        ButtonRescheduleReceiver instance) {
      ButtonRescheduleReceiver_MembersInjector.injectLogger(instance, mPLogProvider.get());
      ButtonRescheduleReceiver_MembersInjector.injectNotificationManager(instance, mPNotificationManagerProvider.get());
      ButtonRescheduleReceiver_MembersInjector.injectTransactionLogic(instance, mPTransactionLogicProvider.get());
      return instance;
    }

    /**
     * This receiver gets only the notification manager; its logger field, if any, is left unset.
     */
    private ReminderAlarmReceiver injectReminderAlarmReceiver2(ReminderAlarmReceiver instance) {
      ReminderAlarmReceiver_MembersInjector.injectNotificationManager(instance, mPNotificationManagerProvider.get());
      return instance;
    }

    private NotificationReceiver injectNotificationReceiver2(NotificationReceiver instance) {
      NotificationReceiver_MembersInjector.injectLogger(instance, mPLogProvider.get());
      return instance;
    }

    /**
     * The data manager is fetched eagerly here, unlike the lazy handle given to the application.
     * Injecting this receiver therefore creates it if it does not exist yet.
     */
    private DateChangedReceiver injectDateChangedReceiver2(DateChangedReceiver instance) {
      DateChangedReceiver_MembersInjector.injectLogger(instance, mPLogProvider.get());
      DateChangedReceiver_MembersInjector.injectDataManager(instance, mPDataManagerProvider.get());
      return instance;
    }
  }
}
