package com.jaltenia.moneyproandroid.ui.compose.aws.profileSettingsActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Modules that register {@link AWSProfileSettingsScreenModel} in the view model maps by class key.
 */
public final class AWSProfileSettingsScreenModel_HiltModules {
  /**
   * Holder for the nested modules only; never instantiated.
   */
  private AWSProfileSettingsScreenModel_HiltModules() {
  }

  /**
   * Maps the {@link AWSProfileSettingsScreenModel} class key to {@code true}.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean value itself carries no meaning; only the presence of the class key in the map
     * is read.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AWSProfileSettingsScreenModel.class)
    public static boolean provide() {
      // Marks AWSProfileSettingsScreenModel as a key in the Map<Class<?>, Boolean> of view models.
      return true;
    }
  }

  /**
   * Binds {@link AWSProfileSettingsScreenModel} into the {@link ViewModel} map.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Uses the same class key as KeyModule, so the key entry and the ViewModel binding stay
     * paired.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AWSProfileSettingsScreenModel.class)
    public abstract ViewModel binds(AWSProfileSettingsScreenModel viewModel);
  }
}
