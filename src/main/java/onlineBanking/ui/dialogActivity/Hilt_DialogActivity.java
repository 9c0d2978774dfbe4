/*
 * Base class that injects DialogActivity's fields once the activity's context becomes available.
 * The constructor registers a listener, and the listener calls inject. inject looks up the
 * component and passes this activity to it, guarded by a flag so it runs only once.
 */
package onlineBanking.ui.dialogActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPPresenter;
import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DialogActivity<T extends IMVPPresenter<V>, V extends IMVPView> extends MVPAppCompatActivity<T, V> {
  /**
   * Set before injection starts, so repeated or re-entrant calls do nothing and a failed injection
   * is not retried.
   */
  private boolean injected = false;

  Hilt_DialogActivity() {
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
      injected = true;
      ((DialogActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDialogActivity(UnsafeCasts.<DialogActivity>unsafeCast(this));
    }
  }
}
