/*
 * Exposes the constant true from KeyModule.provide as a Dagger factory, and one stateless instance
 * serves every caller.
 */
package com.jaltenia.moneyproandroid.ui.compose.searchActivity;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SearchScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SearchScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance each time. Loading InstanceHolder on first use creates it lazily,
    // and class initialization runs it only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SearchScreenModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SearchScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
