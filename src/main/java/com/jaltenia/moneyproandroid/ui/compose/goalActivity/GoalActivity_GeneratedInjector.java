/*
 * Declares the one call that fills in a GoalActivity's injected members.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity;

public interface GoalActivity_GeneratedInjector {
  void injectGoalActivity(GoalActivity goalActivity);
}
