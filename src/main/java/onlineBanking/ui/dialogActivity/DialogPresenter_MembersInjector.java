/*
 * Sets the three injected fields of a DialogPresenter: sync logic, sign-in info provider and
 * billing manager. The create method stores the providers. Each injectMembers call then reads
 * every provider once, in that order, and writes the values through the matching static setters.
 */
package onlineBanking.ui.dialogActivity;

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DialogPresenter_MembersInjector implements MembersInjector<DialogPresenter> {
  // Providers are kept instead of values, so every injection fetches again.
  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private DialogPresenter_MembersInjector(Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPBillingManager> billingManagerProvider) {
    this.syncLogicProvider = syncLogicProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  // If a provider throws, the fields after it stay unset.
  @Override
  public void injectMembers(DialogPresenter instance) {
    injectSyncLogic(instance, syncLogicProvider.get());
    injectAwsAccountProvider(instance, awsAccountProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
  }

  public static MembersInjector<DialogPresenter> create(Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPBillingManager> billingManagerProvider) {
    return new DialogPresenter_MembersInjector(syncLogicProvider, awsAccountProvider, billingManagerProvider);
  }

  // Each static setter writes its package-visible field directly, with no null check. None of them
  // needs an injector instance.
  public static void injectSyncLogic(DialogPresenter instance, MPSyncLogic syncLogic) {
    instance.syncLogic = syncLogic;
  }

  public static void injectAwsAccountProvider(DialogPresenter instance,
      IAWSSignInInfoProvider awsAccountProvider) {
    instance.awsAccountProvider = awsAccountProvider;
  }

  public static void injectBillingManager(DialogPresenter instance,
      MPBillingManager billingManager) {
    instance.billingManager = billingManager;
  }
}
