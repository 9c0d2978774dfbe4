/*
 * Adapts ShareProfileScreenModel_Factory to the model's Factory interface by forwarding create to
 * its get. It also offers the adapter as a provider that always returns the same instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ShareProfileScreenModel_Factory_Impl implements ShareProfileScreenModel.Factory {
  private final ShareProfileScreenModel_Factory delegateFactory;

  ShareProfileScreenModel_Factory_Impl(ShareProfileScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ShareProfileScreenModel create(String profileUuid, boolean shareProfile) {
    return delegateFactory.get(profileUuid, shareProfile);
  }

  /**
   * Both static creators wrap one new adapter in InstanceFactory; they differ only in which
   * Provider type they return.
   */
  public static Provider<ShareProfileScreenModel.Factory> create(
      ShareProfileScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new ShareProfileScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ShareProfileScreenModel.Factory> createFactoryProvider(
      ShareProfileScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new ShareProfileScreenModel_Factory_Impl(delegateFactory));
  }
}
