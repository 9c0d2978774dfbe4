/*
 * Declares the single method that supplies dependencies to an AWSUserActivity instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.userActivity;

public interface AWSUserActivity_GeneratedInjector {
  void injectAWSUserActivity(AWSUserActivity awsUserActivity);
}
