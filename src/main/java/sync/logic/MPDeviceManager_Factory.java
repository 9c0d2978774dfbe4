/*
 * Dagger factory for MPDeviceManager, which takes no dependencies; create returns one shared
 * factory from a lazily loaded holder, while each get builds a new MPDeviceManager.
 */
package sync.logic;

import dagger.internal.Factory;

public final class MPDeviceManager_Factory implements Factory<MPDeviceManager> {
  @Override
  public MPDeviceManager get() {
    return newInstance();
  }

  public static MPDeviceManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MPDeviceManager newInstance() {
    return new MPDeviceManager();
  }

  private static final class InstanceHolder {
    private static final MPDeviceManager_Factory INSTANCE = new MPDeviceManager_Factory();
  }
}
