/*
 * Declares the hook that injects dependencies into an AWSResetPasswordActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth;

public interface AWSResetPasswordActivity_GeneratedInjector {
  void injectAWSResetPasswordActivity(AWSResetPasswordActivity awsResetPasswordActivity);
}
