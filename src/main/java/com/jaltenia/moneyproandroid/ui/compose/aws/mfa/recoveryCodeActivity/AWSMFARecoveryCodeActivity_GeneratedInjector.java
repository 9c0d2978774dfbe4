/*
 * Declares the single method a component uses to inject an AWSMFARecoveryCodeActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity;

public interface AWSMFARecoveryCodeActivity_GeneratedInjector {
  void injectAWSMFARecoveryCodeActivity(AWSMFARecoveryCodeActivity mpComponentActivity);
}
