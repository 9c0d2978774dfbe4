/*
 * Registers ClassTypeListModel in Hilt's view-model maps under a lazy class key. KeyModule adds a
 * true marker for the key. BindsModule maps the key to the ClassTypeListModel.Factory instead of
 * to a model, because a model can only be built once a bkpId is given.
 */
package com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ClassTypeListModel_HiltModules {
    private ClassTypeListModel_HiltModules() {
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(ClassTypeListModel.class)
        public static boolean provide() {
            return true;
        }
    }

    @dagger.Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(ClassTypeListModel.class)
        public abstract Object bind(ClassTypeListModel.Factory factory);
    }
}
