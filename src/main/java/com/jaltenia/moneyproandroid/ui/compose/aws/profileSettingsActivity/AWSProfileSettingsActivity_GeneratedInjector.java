/*
 * Declares the single call that fills an AWSProfileSettingsActivity's injected members.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.profileSettingsActivity;

public interface AWSProfileSettingsActivity_GeneratedInjector {
  void injectAWSProfileSettingsActivity(AWSProfileSettingsActivity awsProfileSettingsActivity);
}
