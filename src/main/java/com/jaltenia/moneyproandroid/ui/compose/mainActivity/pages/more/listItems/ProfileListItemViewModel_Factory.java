/*
 * Builds ProfileListItemViewModel for Dagger from two providers, one for ICurrentAccountProvider
 * and one for IEventProvider. create stores them, and each get resolves both and passes them to
 * newInstance, which calls the constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProfileListItemViewModel_Factory implements Factory<ProfileListItemViewModel> {
  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<IEventProvider> eventProvider;

  /**
   * Private, so factories come only from create, and it stores the providers without resolving
   * them.
   */
  private ProfileListItemViewModel_Factory(
      Provider<ICurrentAccountProvider> currentAccountProvider,
      Provider<IEventProvider> eventProvider) {
    this.currentAccountProvider = currentAccountProvider;
    this.eventProvider = eventProvider;
  }

  @Override
  public ProfileListItemViewModel get() {
    // Arguments evaluate left to right, so the account provider resolves before the event
    // provider, and each call constructs a separate view model.
    return newInstance(currentAccountProvider.get(), eventProvider.get());
  }

  public static ProfileListItemViewModel_Factory create(
      Provider<ICurrentAccountProvider> currentAccountProvider,
      Provider<IEventProvider> eventProvider) {
    return new ProfileListItemViewModel_Factory(currentAccountProvider, eventProvider);
  }

  /**
   * Takes resolved instances rather than providers, so callers that already hold them can build
   * the view model without this factory.
   */
  public static ProfileListItemViewModel newInstance(ICurrentAccountProvider currentAccountProvider,
      IEventProvider eventProvider) {
    return new ProfileListItemViewModel(currentAccountProvider, eventProvider);
  }
}
