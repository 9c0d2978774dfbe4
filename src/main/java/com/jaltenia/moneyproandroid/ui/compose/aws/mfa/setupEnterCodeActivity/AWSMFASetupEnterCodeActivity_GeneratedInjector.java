/*
 * Declares the one call a component uses to fill an AWSMFASetupEnterCodeActivity's injected
 * members.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity;

public interface AWSMFASetupEnterCodeActivity_GeneratedInjector {
  void injectAWSMFASetupEnterCodeActivity(
      AWSMFASetupEnterCodeActivity awsMFASetupEnterCodeActivity);
}
