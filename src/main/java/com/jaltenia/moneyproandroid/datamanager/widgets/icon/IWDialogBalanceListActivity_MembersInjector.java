/*
 * Fills the four @Inject fields of IWDialogBalanceListActivity from Dagger providers. create wraps
 * the providers in an injector, and injectMembers calls get() on each one and passes the value to
 * a matching static setter that assigns the field directly. Because these setters write the fields
 * from outside the activity class, those fields are not private.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class IWDialogBalanceListActivity_MembersInjector implements MembersInjector<IWDialogBalanceListActivity> {
  // One provider per injected field; get() is called only inside injectMembers, once per
  // injection.
  private final Provider<IEventProviderJava> eventProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<IWBalanceListItemViewHolder.Factory> factoryBalanceListItemViewHolderProvider;

  private IWDialogBalanceListActivity_MembersInjector(Provider<IEventProviderJava> eventProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<IWBalanceListItemViewHolder.Factory> factoryBalanceListItemViewHolderProvider) {
    this.eventProvider = eventProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.factoryBalanceListItemViewHolderProvider = factoryBalanceListItemViewHolderProvider;
  }

  // Runs in the order event provider, theme manager, balance logic, row holder factory. Each field
  // is assigned on its own, so the order only decides when each provider's get() runs.
  @Override
  public void injectMembers(IWDialogBalanceListActivity instance) {
    injectEventProvider(instance, eventProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectBalanceLogic(instance, balanceLogicProvider.get());
    injectFactoryBalanceListItemViewHolder(instance, factoryBalanceListItemViewHolderProvider.get());
  }

  // The constructor is private, so this is the only way to build the injector.
  public static MembersInjector<IWDialogBalanceListActivity> create(
      Provider<IEventProviderJava> eventProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<IWBalanceListItemViewHolder.Factory> factoryBalanceListItemViewHolderProvider) {
    return new IWDialogBalanceListActivity_MembersInjector(eventProvider, themeManagerProvider, balanceLogicProvider, factoryBalanceListItemViewHolderProvider);
  }

  // The annotation records the fully qualified name of the field this setter assigns. Each of the
  // four setters is public and static, so a field can be set without going through injectMembers.
  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.icon.IWDialogBalanceListActivity.eventProvider")
  public static void injectEventProvider(IWDialogBalanceListActivity instance,
      IEventProviderJava eventProvider) {
    instance.eventProvider = eventProvider;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.icon.IWDialogBalanceListActivity.themeManager")
  public static void injectThemeManager(IWDialogBalanceListActivity instance,
      MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.icon.IWDialogBalanceListActivity.balanceLogic")
  public static void injectBalanceLogic(IWDialogBalanceListActivity instance,
      MPBalanceLogic balanceLogic) {
    instance.balanceLogic = balanceLogic;
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.datamanager.widgets.icon.IWDialogBalanceListActivity.factoryBalanceListItemViewHolder")
  public static void injectFactoryBalanceListItemViewHolder(IWDialogBalanceListActivity instance,
      IWBalanceListItemViewHolder.Factory factoryBalanceListItemViewHolder) {
    instance.factoryBalanceListItemViewHolder = factoryBalanceListItemViewHolder;
  }
}
