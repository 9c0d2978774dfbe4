/*
 * Injects an OnlineBankingActivity through Hilt once its context first becomes available. The
 * constructor registers a listener that calls inject(), which casts this activity to
 * GeneratedComponentManagerHolder, gets its component and passes the activity to
 * OnlineBankingActivity_GeneratedInjector.
 */
package onlineBanking.ui.onlineBankingActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPPresenter;
import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava"})
public abstract class Hilt_OnlineBankingActivity<T extends IMVPPresenter<V>, V extends IMVPView> extends MVPAppCompatActivity<T, V> {
  private boolean injected = false;

  Hilt_OnlineBankingActivity() {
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
    // The injected flag makes later calls to inject() do nothing, so the dependency fields are set
    // only once for each activity instance.
    if (!injected) {
      injected = true;
      ((OnlineBankingActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectOnlineBankingActivity(UnsafeCasts.<OnlineBankingActivity>unsafeCast(this));
    }
  }
}
