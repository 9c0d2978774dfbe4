/*
 * Hilt base class between AppCompatActivity and the dialog activity. The activity component
 * manager is created lazily, once, and both injection and the saved-state holder get the component
 * through it. A listener registered in the constructor injects the fields. After super.onCreate
 * the holder is taken from the manager; onDestroy releases it. View models are created through
 * Hilt's factory.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of IWDialogBalanceListActivity: injects its fields from the context-available callback, that is at the
 * start of onCreate.
 */
public abstract class Hilt_IWDialogBalanceListActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Null until onCreate has run, hence the null check in onDestroy.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes every inject call after the first a no-op.
   */
  private boolean injected = false;

  /**
   * The listener must be registered here, before any lifecycle callback can make the context
   * available.
   */
  Hilt_IWDialogBalanceListActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void onCreate(android.os.Bundle savedInstanceState) {
    // super.onCreate comes first: it fires the context-available listener, so the fields are
    // injected before the holder is set up.
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  private void initSavedStateHandleHolder() {
    // An invalid holder has no extras yet and receives this activity's default view-model creation
    // extras.
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is cleared only after the superclass has finished its own teardown.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Protected so a subclass can supply another manager; componentManager calls it at most once.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked so that one manager is created even if two threads ask at once.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((IWDialogBalanceListActivity_GeneratedInjector) this.generatedComponent()).injectIWDialogBalanceListActivity(UnsafeCasts.<IWDialogBalanceListActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory wraps the default one, which it falls back to for view models that Hilt does
    // not provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
