/*
 * Entry point through which the Hilt component injects an AWSRegistrationActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.regisrtation;

public interface AWSRegistrationActivity_GeneratedInjector {
  void injectAWSRegistrationActivity(AWSRegistrationActivity awsRegistrationActivity);
}
