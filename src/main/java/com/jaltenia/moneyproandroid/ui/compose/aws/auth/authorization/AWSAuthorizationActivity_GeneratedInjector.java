package com.jaltenia.moneyproandroid.ui.compose.aws.auth.authorization;

/**
 * Generated entry point to inject dependencies into Activity.
 */
public interface AWSAuthorizationActivity_GeneratedInjector {
  /**
   * Called from Hilt_AWSAuthorizationActivity.inject at most once per activity instance, because
   * of its injected flag.
   */
  void injectAWSAuthorizationActivity(AWSAuthorizationActivity awsAuthorizationActivity);
}
