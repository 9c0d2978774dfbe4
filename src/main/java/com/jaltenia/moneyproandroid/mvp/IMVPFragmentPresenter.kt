/*
 * Presenter contract for fragments: attach and detach a view, follow lifecycle events and react to
 * action bar buttons.
 */
package com.jaltenia.moneyproandroid.mvp

interface IMVPFragmentPresenter<V : IMVPFragmentView> {
    fun attachView(view: V)

    fun detachView()

    fun destroy()

    fun resume()

    fun pause()

    fun start()

    fun stop()

    fun viewIsReady()

    fun onLeftBarButtonClick()

    fun onRightBarButtonClick()

    fun onRightBarButton1Click()

    fun updateActionBarAfterSelect()
}
