/*
 * Adapts GoalScreenModel_Factory to GoalScreenModel.Factory, taking a limit id and an autoDelete
 * flag at runtime and forwarding both to the delegate. create and createFactoryProvider wrap the
 * adapter in an InstanceFactory for the javax and Dagger Provider types respectively.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class GoalScreenModel_Factory_Impl implements GoalScreenModel.Factory {
  private final GoalScreenModel_Factory delegateFactory;

  GoalScreenModel_Factory_Impl(GoalScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GoalScreenModel create(String limitId, boolean autoDelete) {
    return delegateFactory.get(limitId, autoDelete);
  }

  public static Provider<GoalScreenModel.Factory> create(GoalScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new GoalScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<GoalScreenModel.Factory> createFactoryProvider(
      GoalScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new GoalScreenModel_Factory_Impl(delegateFactory));
  }
}
