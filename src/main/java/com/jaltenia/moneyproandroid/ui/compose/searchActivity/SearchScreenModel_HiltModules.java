/*
 * Registers SearchScreenModel with Dagger under its class key. BindsModule maps that key to the
 * SearchScreenModel.Factory, typed as Object, and KeyModule maps the same key to true.
 */
package com.jaltenia.moneyproandroid.ui.compose.searchActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SearchScreenModel_HiltModules {
  private SearchScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map value is a factory rather than a model, because a model cannot be built without
     * exactSearchEntry and entryId.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SearchScreenModel.class)
    public abstract Object bind(SearchScreenModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SearchScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
