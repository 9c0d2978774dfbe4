/*
 * Interface that Hilt_AWSProfileSettingsActivity casts its component to, so it can inject the
 * activity's members.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity;

public interface AWSProfileSettingsActivity_GeneratedInjector {
  void injectAWSProfileSettingsActivity(AWSProfileSettingsActivity aWSProfileSettingsActivity);
}
