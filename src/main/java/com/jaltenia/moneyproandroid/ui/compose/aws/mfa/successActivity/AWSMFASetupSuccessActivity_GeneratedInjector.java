/*
 * Declares the one call a component uses to fill an AWSMFASetupSuccessActivity's injected members.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity;

public interface AWSMFASetupSuccessActivity_GeneratedInjector {
  void injectAWSMFASetupSuccessActivity(AWSMFASetupSuccessActivity awsmfaSetupSuccessActivity);
}
