/*
 * Hilt entry point through which the component injects fields into an AWSAuthorizationActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth;

public interface AWSAuthorizationActivity_GeneratedInjector {
  void injectAWSAuthorizationActivity(AWSAuthorizationActivity AWSAuthorizationActivity);
}
