/*
 * Builds AWSUserConverter objects for Dagger: create wraps an MPIconManager provider, and each get
 * call takes one icon manager from it and hands it to newInstance, which runs the constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters;

import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AWSUserConverter_Factory implements Factory<AWSUserConverter> {
  private final Provider<MPIconManager> iconManagerProvider;

  private AWSUserConverter_Factory(Provider<MPIconManager> iconManagerProvider) {
    this.iconManagerProvider = iconManagerProvider;
  }

  @Override
  public AWSUserConverter get() {
    // The provider is asked again on every call, so whether converters share one icon manager
    // depends on how it is bound.
    return newInstance(iconManagerProvider.get());
  }

  public static AWSUserConverter_Factory create(Provider<MPIconManager> iconManagerProvider) {
    return new AWSUserConverter_Factory(iconManagerProvider);
  }

  public static AWSUserConverter newInstance(MPIconManager iconManager) {
    return new AWSUserConverter(iconManager);
  }
}
