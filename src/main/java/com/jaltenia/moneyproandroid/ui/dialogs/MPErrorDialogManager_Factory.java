/*
 * Supplies MPErrorDialogManager instances to Dagger's dependency graph from three providers: an
 * activity context, a log exporter and a feedback support manager. `create` wraps the providers
 * once. Each `get` then resolves all three and passes them to `newInstance`, which calls the
 * manager's constructor.
 */
package com.jaltenia.moneyproandroid.ui.dialogs;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager;
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPErrorDialogManager_Factory implements Factory<MPErrorDialogManager> {
  private final Provider<Context> activityContextProvider;

  private final Provider<MPLogExporter> exportProvider;

  private final Provider<MPFeedbackSupportManager> supportManagerProvider;

  /**
   * Private, so the only way to obtain a factory is through `create`.
   */
  private MPErrorDialogManager_Factory(Provider<Context> activityContextProvider,
      Provider<MPLogExporter> exportProvider,
      Provider<MPFeedbackSupportManager> supportManagerProvider) {
    this.activityContextProvider = activityContextProvider;
    this.exportProvider = exportProvider;
    this.supportManagerProvider = supportManagerProvider;
  }

  @Override
  public MPErrorDialogManager get() {
    // The providers are resolved on every call and nothing is cached here, so each `get` builds a
    // new manager.
    return newInstance(activityContextProvider.get(), exportProvider.get(), supportManagerProvider.get());
  }

  public static MPErrorDialogManager_Factory create(Provider<Context> activityContextProvider,
      Provider<MPLogExporter> exportProvider,
      Provider<MPFeedbackSupportManager> supportManagerProvider) {
    return new MPErrorDialogManager_Factory(activityContextProvider, exportProvider, supportManagerProvider);
  }

  /**
   * Static, so code that already holds resolved dependencies can build a manager without a factory
   * or providers.
   */
  public static MPErrorDialogManager newInstance(Context activityContext, MPLogExporter export,
      MPFeedbackSupportManager supportManager) {
    return new MPErrorDialogManager(activityContext, export, supportManager);
  }
}
