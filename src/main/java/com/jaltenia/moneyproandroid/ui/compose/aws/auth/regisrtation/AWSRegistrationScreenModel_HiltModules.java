/*
 * Registers AWSRegistrationScreenModel with Hilt's ViewModel maps under a lazy class key:
 * BindsModule maps the key to the model itself, and KeyModule maps the same key to true.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.regisrtation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AWSRegistrationScreenModel_HiltModules {
  private AWSRegistrationScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body: Dagger supplies the map value from the model's own constructor binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AWSRegistrationScreenModel.class)
    public abstract ViewModel binds(AWSRegistrationScreenModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AWSRegistrationScreenModel.class)
    public static boolean provide() {
      // Only the key's presence matters; the value is always true.
      return true;
    }
  }
}
