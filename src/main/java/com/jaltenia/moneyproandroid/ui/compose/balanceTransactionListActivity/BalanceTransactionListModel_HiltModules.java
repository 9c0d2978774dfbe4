/*
 * Holds two Dagger modules keyed by the BalanceTransactionListModel class. KeyModule puts true
 * into a Boolean map under that key. BindsModule puts the model itself, typed as ViewModel, into a
 * ViewModel map, whereas the balance list screen binds a Factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BalanceTransactionListModel_HiltModules {
    private BalanceTransactionListModel_HiltModules() {
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(BalanceTransactionListModel.class)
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
        @LazyClassKey(BalanceTransactionListModel.class)
        public abstract ViewModel binds(BalanceTransactionListModel viewModel);
    }
}
