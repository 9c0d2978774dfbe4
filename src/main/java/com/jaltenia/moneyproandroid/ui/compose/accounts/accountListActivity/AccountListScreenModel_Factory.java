/*
 * Builds AccountListScreenModel instances for Dagger. The factory holds one provider per
 * constructor dependency, and each get() pulls a value from every provider and hands them to
 * newInstance. The constructor is private, so create() is the only way to obtain a factory.
 * newInstance is the single place that calls the model's constructor, so the graph path and a
 * direct static call build the model the same way. Beyond the nine final provider references, the
 * factory keeps no state and caches nothing.
 */
package com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AccountListScreenModel_Factory implements Factory<AccountListScreenModel> {
  // The nine provider fields are set once in the constructor, never reassigned, and read only
  // inside get().
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<IAWSSignInInfoProvider> awsCurrentAccountProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private AccountListScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IEventProvider> eventProvider, Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IAWSSignInInfoProvider> awsCurrentAccountProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.eventProvider = eventProvider;
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.awsCurrentAccountProvider = awsCurrentAccountProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
  }

  @Override
  public AccountListScreenModel get() {
    // Every call resolves all nine dependencies again, in the constructor's parameter order.
    // Whether the model shares instances with other consumers therefore depends on how each
    // provider is scoped, not on this factory.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), savedStateHandleProvider.get(), eventProvider.get(), disableUIEmitterProvider.get(), snackbarEmitterProvider.get(), awsCurrentAccountProvider.get(), accountManagerProvider.get(), syncLogicProvider.get());
  }

  // Static entry point used instead of the private constructor; it only stores the providers and
  // resolves nothing until get() runs.
  public static AccountListScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<IEventProvider> eventProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<IAWSSignInInfoProvider> awsCurrentAccountProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider) {
    return new AccountListScreenModel_Factory(applicationContextProvider, loggerProvider, savedStateHandleProvider, eventProvider, disableUIEmitterProvider, snackbarEmitterProvider, awsCurrentAccountProvider, accountManagerProvider, syncLogicProvider);
  }

  // Passes the arguments by position to AccountListScreenModel's constructor, so the parameter
  // order here must stay in step with that constructor's order.
  public static AccountListScreenModel newInstance(Context applicationContext, ILogger logger,
      SavedStateHandle savedStateHandle, IEventProvider eventProvider,
      IDisableUIEmitter disableUIEmitter, ISnackbarEmitter snackbarEmitter,
      IAWSSignInInfoProvider awsCurrentAccountProvider, MPAccountManager accountManager,
      MPSyncLogic syncLogic) {
    return new AccountListScreenModel(applicationContext, logger, savedStateHandle, eventProvider, disableUIEmitter, snackbarEmitter, awsCurrentAccountProvider, accountManager, syncLogic);
  }
}
