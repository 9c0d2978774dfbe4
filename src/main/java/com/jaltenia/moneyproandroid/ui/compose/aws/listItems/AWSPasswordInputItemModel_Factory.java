/*
 * Builds AWSPasswordInputItemModel objects by joining an application Context, taken from a
 * Provider when each item is requested, with the tag, hint and drawSection that the caller passes
 * in. Callers get the factory from create and then call get once per item. newInstance skips the
 * provider when the caller already holds a Context.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.listItems;

import android.content.Context;

import dagger.internal.Provider;

public final class AWSPasswordInputItemModel_Factory {
  private final Provider<Context> applicationContextProvider;

  private AWSPasswordInputItemModel_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  public AWSPasswordInputItemModel get(String tag, String hint, Integer drawSection) {
    return newInstance(applicationContextProvider.get(), tag, hint, drawSection);
  }

  public static AWSPasswordInputItemModel_Factory create(
      Provider<Context> applicationContextProvider) {
    return new AWSPasswordInputItemModel_Factory(applicationContextProvider);
  }

  public static AWSPasswordInputItemModel newInstance(Context applicationContext, String tag,
      String hint, Integer drawSection) {
    return new AWSPasswordInputItemModel(applicationContext, tag, hint, drawSection);
  }
}
