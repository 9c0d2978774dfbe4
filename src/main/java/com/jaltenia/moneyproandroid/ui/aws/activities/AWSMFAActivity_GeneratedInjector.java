/*
 * Hilt entry point installed in the activity component. Its single method lets the generated base
 * class request field injection into AWSMFAActivity.
 */
package com.jaltenia.moneyproandroid.ui.aws.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AWSMFAActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AWSMFAActivity_GeneratedInjector {
  void injectAWSMFAActivity(AWSMFAActivity activity);
}
