/*
 * Base fragment that forwards its lifecycle to a presenter of type T and applies that presenter's
 * action bar model. The presenter is created once in onViewCreated and attached with the fragment
 * itself as its view. onActivityCreated then calls viewIsReady, onStart and onStop drive start and
 * stop, and onDestroy detaches the view. Only the fragment marked current pushes action bar state,
 * so hidden fragments do not overwrite the shared bar.
 */
package com.jaltenia.moneyproandroid.mvp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jaltenia.moneyproandroid.MPFragment
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPActionBarViewModel

abstract class MVPFragment<T : IMVPFragmentPresenter<V>, V : IMVPFragmentView> : MPFragment() {

    lateinit var presenter: T

    fun presenterInitialized(): Boolean {
        return this::presenter.isInitialized
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Returns no view; Android calls onViewCreated only for a non-null view, so a subclass
        // must return its layout here or the presenter is never created.
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps an existing presenter when the view is rebuilt, so its state survives a new view;
        // the fragment itself must implement V for the cast below.
        if (!presenterInitialized()) {
            presenter = registerPresenter()
        }
        logger.d(tag(), "onViewCreated")
        presenter.attachView(this as V)
    }

    abstract fun registerPresenter(): T
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        logger.d(tag(), "onActivityCreated")
        // Assumes onViewCreated has already set the presenter; otherwise the lateinit access
        // throws.
        presenter.viewIsReady()
        applyCurrentTheme()
    }

    override fun onStart() {
        logger.d(tag(), "onStart")
        super.onStart()
        presenter.start()
    }

    override fun onResume() {
        logger.d(tag(), "onResume")
        super.onResume()
        presenter.resume()
        // Only the current fragment asks its presenter to rebuild the action bar model on resume.
        if (isCurrent) {
            presenter.updateActionBarAfterSelect()
        }
    }

    override fun onPause() {
        logger.d(tag(), "onPause")
        super.onPause()
        presenter.pause()
    }

    override fun onStop() {
        logger.d(tag(), "onStop")
        super.onStop()
        presenter.stop()
    }

    override fun onDestroy() {
        logger.d(tag(), "onDestroy")
        super.onDestroy()
        // Guarded because no presenter exists if onViewCreated never ran.
        if (this::presenter.isInitialized) {
            presenter.detachView()
        }
    }

    override fun onLeftBarButtonClick(v: View?) {
        logger.d(tag(), "onLeftBarButtonClick")
        super.onLeftBarButtonClick(v)
        // A tap may arrive before the presenter exists; it is then only logged.
        if (presenterInitialized()) presenter.onLeftBarButtonClick()
        else logger.d(tag(), "uninitialized presenter")
    }

    override fun onRightBarButtonClick(v: View?) {
        logger.d(tag(), "onRightBarButtonClick")
        super.onRightBarButtonClick(v)
        if (presenterInitialized()) presenter.onRightBarButtonClick()
        else logger.d(tag(), "uninitialized presenter")
    }

    override fun setActionBarViewModel(model: MVPActionBarViewModel) {
        logger.d(tag(), "setActionBarViewModel: $isCurrent")
        if (isCurrent) {
            // The title color stays as it is when the model gives none.
            if (model.titleTextColor != null && actionBarViewHolder.mTitleTextView != null) {
                actionBarViewHolder.mTitleTextView.setTextColor(model.titleTextColor)
            }
            if (actionBarViewHolder.mTitleTextView != null) {
                // The drawable goes in the right slot, and the other three slots are cleared.
                actionBarViewHolder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    model.titleRightDrawable,
                    null
                )
                actionBarViewHolder.mTitleTextView.setOnClickListener(model.titleClickListener)
                // The title is clickable only while a listener is set, so a title with no listener
                // ignores taps.
                actionBarViewHolder.mTitleTextView.isClickable = model.titleClickListener != null
                actionBarViewHolder.mTitleTextView.text = model.title
                actionBarViewHolder.mTitleTextView.isEnabled = model
                    .isTitleEnabled
            }
            actionBarViewHolder.setLeftBarButtonVisibility(model.leftBarButtonVisibility)
            actionBarViewHolder.setRightBarButtonVisibility(model.rightBarButtonVisibility)
            actionBarViewHolder.setLeftBarButtonIcon(model.leftBarButtonIcon)
            actionBarViewHolder.setRightBarButtonIcon(model.rightBarButtonIcon)
            actionBarViewHolder.setLeftBarButtonText(model.leftBarButtonText)
            actionBarViewHolder.setRightBarButtonText(model.rightBarButtonText)
            actionBarViewHolder.setRightBarButtonEnabled(model.rightBarButtonEnabled)
            // Each padding array is read at indexes 0 to 3, so it needs at least four entries.
            actionBarViewHolder.setLeftBarButtonIconPadding(
                model.leftBarButtonPadding[0], model.leftBarButtonPadding[1]
                , model.leftBarButtonPadding[2], model.leftBarButtonPadding[3]
            )
            actionBarViewHolder.setRightBarButtonIconPadding(
                model.rightBarButtonPadding[0],
                model.rightBarButtonPadding[1],
                model.rightBarButtonPadding[2],
                model.rightBarButtonPadding[3]
            )
            actionBarViewHolder.setRightBarButtonTypeface(model.rightButtonTypeface)
            // The second right button is optional in the holder, so it is updated only when
            // present.
            if (actionBarViewHolder.mRightBarButton1 != null) {
                actionBarViewHolder.setRightBarButton1Visibility(model.rightBarButton1Visibility)
                actionBarViewHolder.setRightBarButton1Icon(model.rightBarButton1Icon)
            }
        }
    }

    override fun isCurrent(): Boolean {
        return isCurrent
    }
}
