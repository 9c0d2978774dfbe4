/*
 * Base presenter for fragment screens: it keeps the attached view, builds the action bar model and
 * drives a list of interactors. The owning fragment calls attachView, then viewIsReady, then start
 * and stop as it is shown and hidden, and detachView at the end. start connects every registered
 * interactor and stop disconnects them. Subclasses register interactors through add and supply
 * updateActionBarViewModel, which runs each time the fragment is selected.
 */
package com.jaltenia.moneyproandroid.mvp

import android.content.Context
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.n.IMPInteractor
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPActionBarViewModel

abstract class MVPBaseFragmentPresenter<T : IMVPFragmentView>(
    protected val activityContext: Context,
    protected val logger: ILogger,
    protected val settings: MPAccountSettings,
    protected val dataManager: MPDataManager,
    protected val connector: IMPObserverConnector
) :
    IMVPFragmentPresenter<T> {

    /**
     * Created in viewIsReady; reading it before then throws, because it is lateinit.
     */
    lateinit var actionBarViewModel: MVPActionBarViewModel

    var view: T? = null
    /**
     * Read once at construction, so later changes to display density are not seen here.
     */
    protected val density: Float = activityContext.resources.displayMetrics.density
    private val interactors: MutableList<IMPInteractor> = ArrayList()

    override fun attachView(view: T) {
        this.view = view
        logger.d(tag(this), "attach $view to presenter")
    }

    override fun viewIsReady() {
        actionBarViewModel = MVPActionBarViewModel()
    }

    override fun detachView() {
        view = null
    }

    override fun start() {
        connectInteractors()
    }

    override fun stop() {
        disconnectInteractors()
    }

    override fun resume() {}
    override fun pause() {}
    override fun updateActionBarAfterSelect() {
        logger.d(tag(this), "updateActionBarAfterSelect")
        updateActionBarViewModel()
    }

    abstract fun updateActionBarViewModel()
    override fun onLeftBarButtonClick() {}
    override fun onRightBarButtonClick() {}
    override fun onRightBarButton1Click() {}
    override fun destroy() {}
    protected fun getString(resId: Int, vararg formatArgs: Any?): String {
        return activityContext.getString(resId, *formatArgs)
    }

    /**
     * Duplicates are found with contains, which uses equals, so adding the same interactor twice
     * keeps one entry; a null argument fails at the cast. An interactor added after start stays
     * disconnected until the next start.
     */
    open fun <T : IMPInteractor?> add(interactor: T): T {
        if (interactors.contains(interactor as IMPInteractor)) {
            return interactor
        }
        logger.d("Changes", "Adding interactor $interactor")
        interactors.add(interactor)
        return interactor
    }

    private fun connectInteractors() {
        for (interactor in interactors) {
            interactor.connect()
        }
    }

    private fun disconnectInteractors() {
        for (interactor in interactors) {
            interactor.disconnect()
        }
    }
}
