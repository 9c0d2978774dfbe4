/*
 * Builds LanguageListItemViewModel for Dagger. create wraps an ILanguageProvider provider, and
 * each get resolves that provider and hands the result to newInstance, which calls the
 * constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import com.jaltenia.moneyproandroid.ILanguageProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LanguageListItemViewModel_Factory implements Factory<LanguageListItemViewModel> {
  private final Provider<ILanguageProvider> languageProvider;

  private LanguageListItemViewModel_Factory(Provider<ILanguageProvider> languageProvider) {
    this.languageProvider = languageProvider;
  }

  @Override
  public LanguageListItemViewModel get() {
    // Resolves the dependency on every call, so each get yields a new view model even if the
    // provider returns a shared ILanguageProvider.
    return newInstance(languageProvider.get());
  }

  public static LanguageListItemViewModel_Factory create(
      Provider<ILanguageProvider> languageProvider) {
    return new LanguageListItemViewModel_Factory(languageProvider);
  }

  /**
   * Takes a resolved ILanguageProvider rather than a provider, so the view model can be built
   * without going through get.
   */
  public static LanguageListItemViewModel newInstance(ILanguageProvider languageProvider) {
    return new LanguageListItemViewModel(languageProvider);
  }
}
