/*
 * Default presenter that takes the application's data manager when it is constructed, stores the
 * attached view and creates a fresh action bar view model each time the view reports ready. Its
 * other lifecycle hooks are empty so that subclasses can override only the ones they need.
 */
package com.jaltenia.moneypro.MVP;

import com.jaltenia.moneypro.MPApplication;
import com.jaltenia.moneypro.datamanager.base.IMPDataManager;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPActionBarViewModel;

public class MVPBasePresenter<T extends MVPView> implements IMVPPresenter<T> {
    protected IMPDataManager mDataManager;

    protected T view;
    protected MVPActionBarViewModel actionBarViewModel;

    // Lifecycle life
    public MVPBasePresenter() {
        mDataManager = MPApplication.dataManagerInstance();
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void viewIsReady() {
        actionBarViewModel = new MVPActionBarViewModel();
    }

    @Override
    public void detachView() {
        // After detach, view is null, so subclasses need to check it before calling back into the
        // view.
        view = null;
    }

    @Override
    public void destroy() {

    }


    // Activity lifecycle implementation
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * Resolves and formats the string resource through the application instance, so it works even
     * while no view is attached.
     */
    protected String getString(int resourceId, Object... object){
        return MPApplication.getInstance().getString(resourceId, object);
    }
}
