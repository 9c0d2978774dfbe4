/*
 * Base presenter for activity screens that holds an IMVPDataSource for reading launch arguments,
 * the logger and the attached view, with empty lifecycle hooks for subclasses to override.
 * attachView and detachView set and clear the view, and viewIsReady builds a new action bar model.
 */
package com.jaltenia.moneyproandroid.mvp

import android.os.Bundle
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPActionBarViewModel

open class MVPBasePresenter<T : IMVPView?>(
    var source: IMVPDataSource,
    @JvmField protected val logger: ILogger
) :
    IMVPPresenter<T> {

    @JvmField var view: T? = null
    /**
     * Renaming the generated getter keeps it from clashing on the JVM with the explicit
     * getActionBarViewModel below; the value exists only after viewIsReady.
     */
    @get:JvmName("actionBarViewModelProperty")
    lateinit var actionBarViewModel: MVPActionBarViewModel

    // Accessor forms that the presenters call.
    fun getView(): T? = view

    fun getLogger(): ILogger = logger

    fun getActionBarViewModel(): MVPActionBarViewModel = actionBarViewModel

    protected open fun tagPrefix(): String? {
        return ""
    }

    override fun attachView(view: T) {
        logger.d(tag(this), "attachView $view")
        this.view = view
    }

    override fun viewIsReady() {
        logger.d(tag(this), "viewIsReady")
        actionBarViewModel = MVPActionBarViewModel()
    }

    override fun detachView() {
        view = null
    }

    override fun start() {}
    override fun stop() {}
    override fun resume() {}
    override fun pause() {}
    override fun onLeftBarButtonClick() {}
    override fun onRightBarButtonClick() {}
    override fun onRightBarButton1Click() {}
    override fun destroy() {}
    /**
     * Returns a new empty map on each call; subclasses add the values they want saved.
     */
    override fun onSaveInstanceStateParams(): Map<String, Any> {
        return HashMap()
    }

    override fun handleRestoreInstanceState(savedInstanceState: Bundle) {
        logger.d(tag(this), "handleRestoreInstanceState: $savedInstanceState")
    }
}
