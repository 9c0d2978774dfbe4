/*
 * Builds ReportsPageViewModel instances for Dagger from a lock manager provider and a review
 * manager provider. create captures both providers. Each get resolves both and calls newInstance,
 * so every call constructs a new view model.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.reports;

import com.jaltenia.moneyproandroid.datamanager.review.MPReviewManager;
import com.jaltenia.moneyproandroid.logic.ILockManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReportsPageViewModel_Factory implements Factory<ReportsPageViewModel> {
  private final Provider<ILockManager> lockManagerProvider;

  private final Provider<MPReviewManager> reviewManagerProvider;

  private ReportsPageViewModel_Factory(Provider<ILockManager> lockManagerProvider,
      Provider<MPReviewManager> reviewManagerProvider) {
    this.lockManagerProvider = lockManagerProvider;
    this.reviewManagerProvider = reviewManagerProvider;
  }

  @Override
  public ReportsPageViewModel get() {
    // The lock manager is resolved before the review manager, matching the ReportsPageViewModel
    // constructor order. Both are resolved again on every call.
    return newInstance(lockManagerProvider.get(), reviewManagerProvider.get());
  }

  /**
   * This is the only way to obtain the factory, since the constructor is private.
   */
  public static ReportsPageViewModel_Factory create(
      Provider<ILockManager> lockManagerProvider,
      Provider<MPReviewManager> reviewManagerProvider) {
    return new ReportsPageViewModel_Factory(lockManagerProvider, reviewManagerProvider);
  }

  public static ReportsPageViewModel newInstance(ILockManager lockManager,
      MPReviewManager reviewManager) {
    return new ReportsPageViewModel(lockManager, reviewManager);
  }
}
