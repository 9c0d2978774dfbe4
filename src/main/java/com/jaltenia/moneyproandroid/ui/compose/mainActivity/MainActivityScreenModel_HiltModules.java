/*
 * Registers MainActivityScreenModel under one lazy class key in two maps, one holding its Factory
 * and one holding true.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainActivityScreenModel_HiltModules {
    private MainActivityScreenModel_HiltModules() {
    }

    @dagger.Module
    public static abstract class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(MainActivityScreenModel.class)
        public abstract Object bind(MainActivityScreenModel.Factory factory);
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(MainActivityScreenModel.class)
        public static boolean provide() {
            return true;
        }
    }
}
