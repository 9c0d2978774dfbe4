/*
 * Holds two Dagger modules that register BalanceListScreenModel under a lazily resolved class key.
 * KeyModule puts the value true into a Boolean map under that key. BindsModule puts the model's
 * Factory, typed as Object, into a second map under the same key.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceListActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BalanceListScreenModel_HiltModules {
    private BalanceListScreenModel_HiltModules() {
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(BalanceListScreenModel.class)
        public static boolean provide() {
            return true;
        }
    }

    @dagger.Module
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(BalanceListScreenModel.class)
        public abstract Object bind(BalanceListScreenModel.Factory factory);
    }
}
