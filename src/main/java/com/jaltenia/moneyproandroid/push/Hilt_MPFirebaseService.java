/*
 * Injects MPFirebaseService's fields through Hilt. componentManager lazily creates one
 * ServiceComponentManager per service, and generatedComponent exposes its component. inject casts
 * that component to the service injector and fills the fields, once per instance.
 */
package com.jaltenia.moneyproandroid.push;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of MPFirebaseService: the service's fields are injected in onCreate, before
 * FirebaseMessagingService starts delivering tokens and messages.
 */
public abstract class Hilt_MPFirebaseService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  /**
   * volatile, so the unlocked first check in componentManager sees a fully built manager once
   * another thread has set it.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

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
    if (!injected) {
      // The flag is set before injecting, so a second call does nothing, even if the first
      // injection threw.
      injected = true;
      ((MPFirebaseService_GeneratedInjector) this.generatedComponent()).injectMPFirebaseService(UnsafeCasts.<MPFirebaseService>unsafeCast(this));
    }
  }
}
