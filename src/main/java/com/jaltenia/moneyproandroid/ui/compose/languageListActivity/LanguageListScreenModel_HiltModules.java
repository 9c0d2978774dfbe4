/*
 * Registers LanguageListScreenModel in two Dagger maps under a lazy class key. BindsModule binds
 * the model as a ViewModel entry, and KeyModule binds that same key to the constant true, so both
 * maps hold an entry for this class.
 */
package com.jaltenia.moneyproandroid.ui.compose.languageListActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LanguageListScreenModel_HiltModules {
    private LanguageListScreenModel_HiltModules() {
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(LanguageListScreenModel.class)
        public abstract ViewModel binds(LanguageListScreenModel vm);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(LanguageListScreenModel.class)
        public static boolean provide() {
            return true;
        }
    }
}
