/*
 * Dagger factory that builds an MPEmailChecker around an MPSyncRequestManager; get resolves the
 * provider on every call and newInstance invokes the constructor, so each get returns a new
 * checker.
 */
package sync.logic;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPEmailChecker_Factory implements Factory<MPEmailChecker> {
  private final Provider<MPSyncRequestManager> syncRequestManagerProvider;

  private MPEmailChecker_Factory(Provider<MPSyncRequestManager> syncRequestManagerProvider) {
    this.syncRequestManagerProvider = syncRequestManagerProvider;
  }

  @Override
  public MPEmailChecker get() {
    return newInstance(syncRequestManagerProvider.get());
  }

  public static MPEmailChecker_Factory create(
      Provider<MPSyncRequestManager> syncRequestManagerProvider) {
    return new MPEmailChecker_Factory(syncRequestManagerProvider);
  }

  /**
   * Static path for building a checker from an existing request manager without Dagger.
   */
  public static MPEmailChecker newInstance(MPSyncRequestManager syncRequestManager) {
    return new MPEmailChecker(syncRequestManager);
  }
}
