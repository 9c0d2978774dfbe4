/*
 * Declares the Hilt entry point in the activity component through which the change-password
 * activity receives its injected fields, such as the password changer.
 */
package com.jaltenia.moneyproandroid.ui.aws.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = AWSChangePasswordActivity.class
)
public interface AWSChangePasswordActivity_GeneratedInjector {
  void injectAWSChangePasswordActivity(AWSChangePasswordActivity awsChangePasswordActivity);
}
