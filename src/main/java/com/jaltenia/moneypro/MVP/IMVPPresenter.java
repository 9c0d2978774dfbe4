/*
 * Presenter contract: view attach, ready, detach and destroy calls, plus hooks mirroring activity
 * start, resume, pause and stop.
 */
package com.jaltenia.moneypro.MVP;

public interface IMVPPresenter<V extends MVPView> {
    // Lifecycle life
    void attachView(V view);
    void viewIsReady();
    void detachView();
    void destroy();

    // Activity lifecycle implementation
    void pause();
    void resume();
    void start();
    void stop();
}
