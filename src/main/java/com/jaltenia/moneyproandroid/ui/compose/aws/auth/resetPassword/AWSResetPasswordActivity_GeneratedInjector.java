/*
 * Contract through which a component injects the fields of an AWSResetPasswordActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword;

public interface AWSResetPasswordActivity_GeneratedInjector {
  void injectAWSResetPasswordActivity(AWSResetPasswordActivity awsResetPasswordActivity);
}
