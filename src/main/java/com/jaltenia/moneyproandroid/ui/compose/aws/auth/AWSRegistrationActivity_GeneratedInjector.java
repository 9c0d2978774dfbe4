/*
 * Hilt entry point through which the component injects fields into an AWSRegistrationActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth;

public interface AWSRegistrationActivity_GeneratedInjector {
  void injectAWSRegistrationActivity(AWSRegistrationActivity AWSRegistrationActivity);
}
