/*
 * Hilt entry point, installed in the activity component, whose single method injects the @Inject
 * fields of a ClassTypeActivity.
 */
package com.jaltenia.moneyproandroid.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ClassTypeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ClassTypeActivity_GeneratedInjector {
  void injectClassTypeActivity(ClassTypeActivity classTypeActivity);
}
