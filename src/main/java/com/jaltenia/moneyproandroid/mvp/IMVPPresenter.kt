/*
 * Presenter contract for activities: lifecycle callbacks, saving and restoring state, and action
 * bar button clicks.
 */
package com.jaltenia.moneyproandroid.mvp

import android.os.Bundle

interface IMVPPresenter<V : IMVPView?> {
    fun attachView(view: V)

    fun detachView()

    fun start()

    fun resume()

    fun pause()

    fun stop()

    fun destroy()

    fun handleRestoreInstanceState(savedInstanceState: Bundle)

    /**
     * The activity stores only String and Int values from this map and skips every other type.
     */
    fun onSaveInstanceStateParams(): Map<String, Any>

    fun viewIsReady()

    fun onLeftBarButtonClick()

    fun onRightBarButtonClick()

    fun onRightBarButton1Click()
}
