/*
 * Declares two modules that register PasswordScreenModel under the same lazy class key. One binds
 * the model into a map of ViewModel. The other puts true into a map of Boolean, marking the key as
 * present.
 */
package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PasswordScreenModel_HiltModules {
    private PasswordScreenModel_HiltModules() {
    }

    @dagger.Module
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(PasswordScreenModel.class)
        public abstract ViewModel binds(PasswordScreenModel viewModel);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(PasswordScreenModel.class)
        public static boolean provide() {
            // Only the key's presence matters; the value is always this constant.
            return true;
        }
    }
}
