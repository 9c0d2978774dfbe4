/*
 * Registers ClassTypeScreenModel in Hilt's view-model maps under a lazy class key. KeyModule adds
 * a true marker for that key, and BindsModule maps the same key to the model, exposed as a
 * ViewModel and built through its injected constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.classTypeActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ClassTypeScreenModel_HiltModules {
    /**
     * The private constructor means this holder of nested modules is never instantiated.
     */
    private ClassTypeScreenModel_HiltModules() {
    }

    @dagger.Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(ClassTypeScreenModel.class)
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
        @LazyClassKey(ClassTypeScreenModel.class)
        public abstract ViewModel binds(ClassTypeScreenModel vm);
    }
}
