/*
 * Base activity that builds a presenter from the launch intent or the saved bundle, attaches
 * itself as the presenter's view, and forwards lifecycle events, state saving and action bar
 * clicks to it. onCreate fixes the order: data source, superclass setup, presenter creation and
 * attachment, subclass components, theming, then viewIsReady. Because viewIsReady comes last, the
 * presenter sees a fully built view. Every lifecycle method runs the superclass callback before
 * the presenter call. The presenter is detached on every destroy, but it is destroyed only when
 * the activity is finishing.
 */
package com.jaltenia.moneyproandroid.mvp

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.jaltenia.moneyproandroid.hilt.mvp.PresenterFactory
import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPActionBarViewModel

abstract class MVPAppCompatActivity<T : IMVPPresenter<V>, V : IMVPView> : MPAppCompatActivity(),
    IMVPView {
    /**
     * Assigned in onCreate; it is lateinit, so reading it before then throws.
     */
    lateinit var presenter: T
    lateinit var savedDataSource: IMVPDataSource

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built before super.onCreate. On recreation, the saved bundle replaces the intent as the
        // source of parameters.
        savedDataSource = IMVPDataSource.dataSourceFromIntentOrBundle(intent, savedInstanceState)
        super.onCreate(savedInstanceState)
        // Subclasses supply presenterFactory, and it must be usable once super.onCreate has
        // returned.
        presenter = presenterFactory.create(savedDataSource)
        // The cast is unchecked, so the subclass must itself implement V.
        presenter.attachView(this as V)
        log("attach to presenter $presenter")
        // Subclass hook for building views, such as the list subclass's RecyclerView, before
        // theming and viewIsReady run.
        initMVPComponents()
        applyCurrentTheme()
        // Last step, so the presenter can push data into views that now exist.
        presenter.viewIsReady()
    }

    protected open fun initMVPComponents() {}

    abstract val presenterFactory: PresenterFactory

    override fun onSaveInstanceState(outState: Bundle) {
        log("onSaveInstanceState")
        // Only String and Int values are written to the bundle; anything else is logged and
        // dropped. For example, a Long value is lost on recreation.
        val params = presenter.onSaveInstanceStateParams()
        if (!params.isEmpty()) {
            for (entry in params.entries) {
                val key = entry.key
                val value = entry.value
                log("onSaveInstanceState: put ($key, $value) into outState")
                if (value is String) {
                    outState.putString(key, value)
                } else if (value is Int) {
                    outState.putInt(key, value.toInt())
                } else {
                    log("*** WARNING! *** onSaveInstanceState: value with key $key don't put into outState")
                }
            }
        }
        // Called after the puts; the superclass adds its own view state to the same bundle.
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        log("onRestoreInstanceState: $savedInstanceState")
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onCreate, so the presenter already exists here.
        presenter.handleRestoreInstanceState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onPause() {
        super.onPause()
        presenter.pause()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // Detaching always leaves the presenter without a dead view; destroy runs only when the
        // activity is really finishing, not on a configuration change.
        if (isFinishing) {
            presenter.destroy()
        }
    }

    /**
     * The base handling runs first, then the presenter reacts.
     */
    override fun onLeftBarButtonClick(v: View?) {
        log("onLeftBarButtonClick")
        super.onLeftBarButtonClick(v)
        presenter.onLeftBarButtonClick()
    }

    override fun onRightBarButtonClick(v: View?) {
        log("onRightBarButtonClick")
        super.onRightBarButtonClick(v)
        presenter.onRightBarButtonClick()
    }

    override fun onRightBarButton1Click(v: View?) {
        log("onRightBarButton1Click")
        super.onRightBarButton1Click(v)
        presenter.onRightBarButton1Click()
    }

    override fun setTitle(title: String) {
        setCustomTitle(title)
    }

    /**
     * Copies the model onto the action bar. A null or empty title keeps the current title, but
     * every other field overwrites what was set before.
     */
    override fun setActionBarViewModel(model: MVPActionBarViewModel) {
        var tmpString: String? = model.title
        if (!tmpString.isNullOrEmpty()) {
            setCustomTitle(model.title)
        }
        setTitleEnabled(model.isTitleEnabled)
        if (model.titleTextColor != null) setTitleTextColor(model.titleTextColor!!)
        // The title drawable and click listener are applied only when a title view exists; a null
        // listener also turns clickability off.
        if (actionBarViewHolder.mTitleTextView != null) {
            actionBarViewHolder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                model.titleRightDrawable,
                null
            )
            actionBarViewHolder.mTitleTextView.setOnClickListener(model.titleClickListener)
            actionBarViewHolder.mTitleTextView.isClickable = model.titleClickListener != null
        }
        actionBarViewHolder.setLeftBarButtonVisibility(model.leftBarButtonVisibility)
        actionBarViewHolder.setRightBarButtonVisibility(model.rightBarButtonVisibility)
        actionBarViewHolder.setLeftBarButtonIcon(model.leftBarButtonIcon)
        actionBarViewHolder.setRightBarButtonIcon(model.rightBarButtonIcon)
        actionBarViewHolder.setLeftBarButtonText(model.leftBarButtonText)
        actionBarViewHolder.setRightBarButtonText(model.rightBarButtonText)
        actionBarViewHolder.setRightBarButtonEnabled(model.rightBarButtonEnabled)
        // Entries 0 to 3 are passed in order, so a padding array shorter than four throws.
        actionBarViewHolder.setLeftBarButtonIconPadding(
            model.leftBarButtonPadding[0],
            model.leftBarButtonPadding[1],
            model.leftBarButtonPadding[2],
            model.leftBarButtonPadding[3]
        )
        actionBarViewHolder.setRightBarButtonIconPadding(
            model.rightBarButtonPadding[0],
            model.rightBarButtonPadding[1],
            model.rightBarButtonPadding[2],
            model.rightBarButtonPadding[3]
        )
        actionBarViewHolder.setRightBarButtonTypeface(model.rightButtonTypeface)
        // The second right button is optional in the layout, and its settings are skipped when it
        // is absent.
        if (actionBarViewHolder.mRightBarButton1 != null) {
            actionBarViewHolder.setRightBarButton1Visibility(model.rightBarButton1Visibility)
            actionBarViewHolder.setRightBarButton1Icon(model.rightBarButton1Icon)
        }
    }

    override fun finish(resultCode: Int, data: Intent) {
        // The result is set before finishing so that the caller receives it.
        setResult(resultCode, data)
        finish()
    }

    override fun showProgressDialog() {
        // Progress dialog requests map onto the base activity's progress indicator.
        startProgress()
    }

    override fun hideProgressDialog() {
        stopProgress()
    }

}
