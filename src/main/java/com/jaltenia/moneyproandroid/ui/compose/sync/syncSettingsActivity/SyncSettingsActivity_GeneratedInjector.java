/*
 * Contract through which a component injects a SyncSettingsActivity's dependencies.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity;

public interface SyncSettingsActivity_GeneratedInjector {
  void injectSyncSettingsActivity(SyncSettingsActivity syncSettingsActivity);
}
