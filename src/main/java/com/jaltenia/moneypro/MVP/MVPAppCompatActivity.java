/*
 * Base activity that forwards each Android lifecycle callback to the presenter from presenterImpl,
 * after the superclass version has run. It also carries out the MVPView side by mapping titles and
 * action bar view models onto the inherited action bar holder. Because every callback calls
 * presenterImpl again, it must return the same presenter each time for state to carry from one
 * callback to the next.
 */
package com.jaltenia.moneypro.MVP;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.jaltenia.moneypro.MPAppCompatActivity;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPActionBarViewModel;

@SuppressLint("Registered")
public abstract class MVPAppCompatActivity extends MPAppCompatActivity implements MVPView {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter hears viewIsReady only after the superclass has created the activity;
        // MVPBasePresenter builds its action bar view model here.
        presenterImpl().viewIsReady();
    }

    protected void onStart() {
        super.onStart();

        presenterImpl().start();
    }

    protected void onResume() {
        super.onResume();

        presenterImpl().resume();
    }

    protected void onPause() {
        super.onPause();

        presenterImpl().pause();
    }

    protected void onStop() {
        super.onStop();

        presenterImpl().stop();
    }

    protected void onDestroy() {
        super.onDestroy();

        // The view is detached on every destroy, but destroy reaches the presenter only when
        // isFinishing() is true, not when the system destroys the activity to recreate it.
        presenterImpl().detachView();
        if (isFinishing()) {
            presenterImpl().destroy();
        }
    }

    public void setTitle(String title) {
        setCustomTitle(title);
    }

    public void setActionBarViewModel(MVPActionBarViewModel vm) {
        mActionBarViewHolder.setLeftBarButtonVisibility(vm.getLeftBarButtonVisibility());
        mActionBarViewHolder.setRightBarButtonVisibility(vm.getRightBarButtonVisibility());
        mActionBarViewHolder.setLeftBarButtonIcon(vm.getLeftBarButtonIcon());
        mActionBarViewHolder.setRightBarButtonIcon(vm.getRightBarButtonIcon());
        mActionBarViewHolder.setLeftBarButtonText(vm.getLeftBarButtonText());
        mActionBarViewHolder.setRightBarButtonText(vm.getRightBarButtonText());

        // The second right button may be missing from a layout, so its visibility and icon are
        // applied only when the holder has one.
        if (mActionBarViewHolder.mRightBarButton1 != null) {
            mActionBarViewHolder.setRightBarButton1Visibility(vm.getRightBarButton1Visibility());
            mActionBarViewHolder.setRightBarButton1Icon(vm.getRightBarButton1Icon());
        }
    }

    /**
     * Supplies the presenter that every lifecycle callback above forwards to.
     */
    abstract public IMVPPresenter presenterImpl();
}
