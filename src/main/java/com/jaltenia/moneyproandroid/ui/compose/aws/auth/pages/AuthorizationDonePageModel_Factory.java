/*
 * Builds AuthorizationDonePageModel instances from four providers: an account manager, sync logic,
 * a sign-in info source and a user converter. create stores the providers. get resolves each one
 * once per call and passes the results to newInstance, which invokes the constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.ui.compose.converters.AWSUserConverter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class AuthorizationDonePageModel_Factory implements Factory<AuthorizationDonePageModel> {
  private final Provider<MPAccountManager> accountManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  /**
   * Named awsAccountProvider but typed IAWSSignInInfoProvider. It feeds the constructor's
   * awsAccount parameter.
   */
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<AWSUserConverter> userConverterProvider;

  private AuthorizationDonePageModel_Factory(Provider<MPAccountManager> accountManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider, Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<AWSUserConverter> userConverterProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.userConverterProvider = userConverterProvider;
  }

  @Override
  public AuthorizationDonePageModel get() {
    // No caching: each get call yields a new page model with freshly resolved dependencies.
    return newInstance(accountManagerProvider.get(), syncLogicProvider.get(), awsAccountProvider.get(), userConverterProvider.get());
  }

  public static AuthorizationDonePageModel_Factory create(
      Provider<MPAccountManager> accountManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<AWSUserConverter> userConverterProvider) {
    return new AuthorizationDonePageModel_Factory(accountManagerProvider, syncLogicProvider, awsAccountProvider, userConverterProvider);
  }

  /**
   * Direct construction path that skips the providers when all four dependencies are already held.
   */
  public static AuthorizationDonePageModel newInstance(MPAccountManager accountManager,
      MPSyncLogic syncLogic, IAWSSignInInfoProvider awsAccount,
      AWSUserConverter userConverter) {
    return new AuthorizationDonePageModel(accountManager, syncLogic, awsAccount, userConverter);
  }
}
