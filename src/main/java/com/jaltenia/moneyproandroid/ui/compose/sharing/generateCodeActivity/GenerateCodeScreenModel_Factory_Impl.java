/*
 * Implements GenerateCodeScreenModel.Factory by forwarding create(url) to a
 * GenerateCodeScreenModel_Factory. Callers therefore supply only the url, while the other
 * dependencies come from the delegate's providers.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class GenerateCodeScreenModel_Factory_Impl implements GenerateCodeScreenModel.Factory {
  private final GenerateCodeScreenModel_Factory delegateFactory;

  GenerateCodeScreenModel_Factory_Impl(GenerateCodeScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GenerateCodeScreenModel create(String url) {
    return delegateFactory.get(url);
  }

  /**
   * Wraps one new instance in an InstanceFactory, so the returned javax.inject.Provider always
   * yields that same object.
   */
  public static Provider<GenerateCodeScreenModel.Factory> create(
      GenerateCodeScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new GenerateCodeScreenModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same as create(delegateFactory) but typed as Dagger's own Provider interface.
   */
  public static dagger.internal.Provider<GenerateCodeScreenModel.Factory> createFactoryProvider(
      GenerateCodeScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new GenerateCodeScreenModel_Factory_Impl(delegateFactory));
  }
}
