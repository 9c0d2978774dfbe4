/*
 * Builds ResetPasswordByEmailCodePageModel for Dagger with no dependencies. Each get() call makes
 * a new model, while create() returns one shared factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import dagger.internal.Factory;

public final class ResetPasswordByEmailCodePageModel_Factory implements Factory<ResetPasswordByEmailCodePageModel> {
  @Override
  public ResetPasswordByEmailCodePageModel get() {
    return newInstance();
  }

  public static ResetPasswordByEmailCodePageModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResetPasswordByEmailCodePageModel newInstance() {
    return new ResetPasswordByEmailCodePageModel();
  }

  /**
   * This holder class is loaded on the first create() call, so the shared factory is built lazily,
   * once, and without locking.
   */
  private static final class InstanceHolder {
    private static final ResetPasswordByEmailCodePageModel_Factory INSTANCE = new ResetPasswordByEmailCodePageModel_Factory();
  }
}
