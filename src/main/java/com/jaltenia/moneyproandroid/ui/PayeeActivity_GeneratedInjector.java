/*
 * Hilt entry-point interface for the activity component, whose implementation of
 * injectPayeeActivity fills PayeeActivity's @Inject fields.
 */
package com.jaltenia.moneyproandroid.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PayeeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PayeeActivity_GeneratedInjector {
  void injectPayeeActivity(PayeeActivity payeeActivity);
}
