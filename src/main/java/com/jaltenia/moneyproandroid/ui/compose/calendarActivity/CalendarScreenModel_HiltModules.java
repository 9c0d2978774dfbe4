/*
 * Registers CalendarScreenModel in two Dagger map multibindings keyed by its class. BindsModule
 * adds the model to the ViewModel map, and KeyModule adds a true flag to a Boolean map. A lookup
 * by class finds both entries.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CalendarScreenModel_HiltModules {
  private CalendarScreenModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CalendarScreenModel.class)
    public abstract ViewModel binds(CalendarScreenModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CalendarScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
