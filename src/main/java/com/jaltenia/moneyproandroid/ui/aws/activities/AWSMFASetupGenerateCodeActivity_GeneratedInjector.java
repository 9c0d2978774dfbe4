/*
 * Declares the single method that injects an AWSMFASetupGenerateCodeActivity.
 */
package com.jaltenia.moneyproandroid.ui.aws.activities;

public interface AWSMFASetupGenerateCodeActivity_GeneratedInjector {
  void injectAWSMFASetupGenerateCodeActivity(
      AWSMFASetupGenerateCodeActivity awsmfaSetupGenerateCodeActivity);
}
