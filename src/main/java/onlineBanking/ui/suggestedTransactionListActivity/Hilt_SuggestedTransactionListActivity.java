/*
 * Base for the suggested-transaction list screen that, once the activity's context becomes
 * available, hands the instance to its Hilt component so its dependencies are injected at most
 * once per instance.
 */
package onlineBanking.ui.suggestedTransactionListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity;
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SuggestedTransactionListActivity<T extends MVPListViewAdapter.IMVPListPresenter<V>, V extends IMVPView> extends MVPAppCompatListActivity<T, V> {
    private boolean injected = false;

    Hilt_SuggestedTransactionListActivity() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered in the constructor so that injection happens when the context becomes
        // available, not during construction.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag is set before the component call, so later calls to inject(), from the listener
        // or elsewhere, do nothing.
        if (!injected) {
            injected = true;
            ((SuggestedTransactionListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSuggestedTransactionListActivity(UnsafeCasts.<SuggestedTransactionListActivity>unsafeCast(this));
        }
    }
}
