/*
 * Gives Dagger a way to build MPOpenSupportListItemViewHolder.Factory objects from three
 * providers: create stores the providers, and each get call reads one value from each and passes
 * them to newInstance, which calls the Factory constructor. newInstance can also be called
 * directly when the three values are already at hand.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPOpenSupportListItemViewHolder_Factory_Factory implements Factory<MPOpenSupportListItemViewHolder.Factory> {
  private final Provider<Context> activityContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPFeedbackSupportManager> supportManagerProvider;

  /**
   * Private, so instances come only from create.
   */
  private MPOpenSupportListItemViewHolder_Factory_Factory(
      Provider<Context> activityContextProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPFeedbackSupportManager> supportManagerProvider) {
    this.activityContextProvider = activityContextProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.supportManagerProvider = supportManagerProvider;
  }

  @Override
  public MPOpenSupportListItemViewHolder.Factory get() {
    // No caching here: every get builds a new Factory, while whether the context and managers are
    // shared depends on the providers passed in.
    return newInstance(activityContextProvider.get(), themeManagerProvider.get(), supportManagerProvider.get());
  }

  public static MPOpenSupportListItemViewHolder_Factory_Factory create(Provider<Context> activityContextProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPFeedbackSupportManager> supportManagerProvider) {
    return new MPOpenSupportListItemViewHolder_Factory_Factory(activityContextProvider, themeManagerProvider, supportManagerProvider);
  }

  public static MPOpenSupportListItemViewHolder.Factory newInstance(Context activityContext,
      MPThemeManager themeManager, MPFeedbackSupportManager supportManager) {
    return new MPOpenSupportListItemViewHolder.Factory(activityContext, themeManager, supportManager);
  }
}
