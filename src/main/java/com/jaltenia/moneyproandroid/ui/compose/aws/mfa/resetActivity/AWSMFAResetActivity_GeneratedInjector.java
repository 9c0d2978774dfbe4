/*
 * Declares the single method a component uses to inject an AWSMFAResetActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity;

public interface AWSMFAResetActivity_GeneratedInjector {
  void injectAWSMFAResetActivity(AWSMFAResetActivity mpComponentActivity);
}
