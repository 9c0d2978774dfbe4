/*
 * Dagger Factory for MPGoalSyncModelBC.Factory. create wraps five providers: a sync helper, a goal
 * deleter, a goal creator, an MPGoalGet.Factory and an MPGoal.Factory. Each get() pulls one value
 * from every provider and forwards them to newInstance, which calls the MPGoalSyncModelBC.Factory
 * constructor. Every call therefore returns a new object built from whatever the providers return
 * at that moment.
 */
package com.jaltenia.moneyproandroid.datamanager.goals;

import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.logic.IGoalCreator;
import com.jaltenia.moneyproandroid.logic.IGoalDeleter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPGoalSyncModelBC_Factory_Factory implements Factory<MPGoalSyncModelBC.Factory> {
  private final Provider<MPSyncHelper> syncHelperProvider;

  private final Provider<IGoalDeleter> goalDeleterProvider;

  private final Provider<IGoalCreator> goalCreatorProvider;

  private final Provider<MPGoalGet.Factory> factoryGoalGetProvider;

  private final Provider<MPGoal.Factory> factoryGoalProvider;

  /**
   * Private, so create is the sole way to obtain an instance.
   */
  private MPGoalSyncModelBC_Factory_Factory(Provider<MPSyncHelper> syncHelperProvider,
      Provider<IGoalDeleter> goalDeleterProvider, Provider<IGoalCreator> goalCreatorProvider,
      Provider<MPGoalGet.Factory> factoryGoalGetProvider,
      Provider<MPGoal.Factory> factoryGoalProvider) {
    this.syncHelperProvider = syncHelperProvider;
    this.goalDeleterProvider = goalDeleterProvider;
    this.goalCreatorProvider = goalCreatorProvider;
    this.factoryGoalGetProvider = factoryGoalGetProvider;
    this.factoryGoalProvider = factoryGoalProvider;
  }

  @Override
  public MPGoalSyncModelBC.Factory get() {
    // The argument order follows newInstance's parameters, and the two goal factory arguments are
    // distinct types, MPGoalGet.Factory and then MPGoal.Factory.
    return newInstance(syncHelperProvider.get(), goalDeleterProvider.get(), goalCreatorProvider.get(), factoryGoalGetProvider.get(), factoryGoalProvider.get());
  }

  public static MPGoalSyncModelBC_Factory_Factory create(Provider<MPSyncHelper> syncHelperProvider,
      Provider<IGoalDeleter> goalDeleterProvider, Provider<IGoalCreator> goalCreatorProvider,
      Provider<MPGoalGet.Factory> factoryGoalGetProvider,
      Provider<MPGoal.Factory> factoryGoalProvider) {
    return new MPGoalSyncModelBC_Factory_Factory(syncHelperProvider, goalDeleterProvider, goalCreatorProvider, factoryGoalGetProvider, factoryGoalProvider);
  }

  /**
   * Static entry that builds the factory directly from already-resolved dependencies, with no
   * providers involved.
   */
  public static MPGoalSyncModelBC.Factory newInstance(MPSyncHelper syncHelper,
      IGoalDeleter goalDeleter, IGoalCreator goalCreator, MPGoalGet.Factory factoryGoalGet,
      MPGoal.Factory factoryGoal) {
    return new MPGoalSyncModelBC.Factory(syncHelper, goalDeleter, goalCreator, factoryGoalGet, factoryGoal);
  }
}
