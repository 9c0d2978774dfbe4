/*
 * Abstract list-activity parent that fills its own fields, as a DuplicateTransactionListActivity,
 * once its context becomes available. The constructor registers an OnContextAvailableListener that
 * calls inject(). inject asks the component holder for its component, casts it to
 * DuplicateTransactionListActivity_GeneratedInjector and injects into this instance. The injected
 * flag turns any later call into a no-op.
 */
package onlineBanking.ui.duplicateTransactionListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity;
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DuplicateTransactionListActivity<T extends MVPListViewAdapter.IMVPListPresenter<V>, V extends IMVPView> extends MVPAppCompatListActivity<T, V> {
  private boolean injected = false;

  Hilt_DuplicateTransactionListActivity() {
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
      injected = true;
      ((DuplicateTransactionListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectDuplicateTransactionListActivity(UnsafeCasts.<DuplicateTransactionListActivity>unsafeCast(this));
    }
  }
}
