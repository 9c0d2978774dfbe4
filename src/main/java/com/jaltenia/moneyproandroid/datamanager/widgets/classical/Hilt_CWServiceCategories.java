package com.jaltenia.moneyproandroid.datamanager.widgets.classical;

import android.widget.RemoteViewsService;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for CWServiceCategories. The service component is created on first use, and the service's fields are
 * filled in onCreate, before the subclass's own onCreate body runs.
 */
public abstract class Hilt_CWServiceCategories extends RemoteViewsService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_CWServiceCategories() {
    super();
  }

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag turns every call after the first into a no-op.
    if (!injected) {
      injected = true;
      ((CWServiceCategories_GeneratedInjector) this.generatedComponent()).injectCWServiceCategories(UnsafeCasts.<CWServiceCategories>unsafeCast(this));
    }
  }
}
