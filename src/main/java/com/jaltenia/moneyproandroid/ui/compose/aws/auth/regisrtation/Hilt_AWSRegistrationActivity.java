/*
 * Base of AWSRegistrationActivity that performs its field injection. The constructor registers a
 * context-available listener, and that listener calls inject(). inject() looks up the component
 * through GeneratedComponentManagerHolder and passes this activity to
 * AWSRegistrationActivity_GeneratedInjector.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.regisrtation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.aws.auth.AWSViewPagerBaseActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.AWSViewPagerBaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "CanIgnoreReturnValue",
    "deprecation"
})
public abstract class Hilt_AWSRegistrationActivity<T extends AWSViewPagerBaseScreenModel> extends AWSViewPagerBaseActivity<T> {
  // Guards inject() so injection happens at most once per activity, however often it is called.
  private boolean injected = false;

  Hilt_AWSRegistrationActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before injecting, so a re-entrant call cannot inject twice. The casts throw
      // ClassCastException if this object is not a GeneratedComponentManagerHolder or not an
      // AWSRegistrationActivity.
      injected = true;
      ((AWSRegistrationActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Hilt_AWSRegistrationActivity>unsafeCast(this)).generatedComponent()).injectAWSRegistrationActivity((AWSRegistrationActivity) UnsafeCasts.<Hilt_AWSRegistrationActivity>unsafeCast(this));
    }
  }
}
