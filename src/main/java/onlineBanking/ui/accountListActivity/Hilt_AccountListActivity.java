/*
 * Base class that makes an AccountListActivity inject itself through Hilt once a context is
 * available. The constructor registers an OnContextAvailableListener. inject casts this activity
 * to GeneratedComponentManagerHolder, treats its component as
 * AccountListActivity_GeneratedInjector and injects itself. The injected flag limits this to a
 * single run, even if inject is called again.
 */
package onlineBanking.ui.accountListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity;
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AccountListActivity<T extends MVPListViewAdapter.IMVPListPresenter<V>, V extends IMVPView> extends MVPAppCompatListActivity<T, V> {
  private boolean injected = false;

  Hilt_AccountListActivity() {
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
      ((AccountListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAccountListActivity(UnsafeCasts.<AccountListActivity>unsafeCast(this));
    }
  }
}
