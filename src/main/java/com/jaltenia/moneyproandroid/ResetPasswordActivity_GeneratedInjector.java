/*
 * Hilt entry point installed in the activity component; its one method injects the @Inject fields
 * of ResetPasswordActivity, such as the account manager and formatter.
 */
package com.jaltenia.moneyproandroid;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ResetPasswordActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ResetPasswordActivity_GeneratedInjector {
  void injectResetPasswordActivity(ResetPasswordActivity resetPasswordActivity);
}
