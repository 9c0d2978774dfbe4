/*
 * Binds an MVPGuideObjectViewModel onto GuideObjectListItemViewHolder. The row click listener is
 * set once in initWithViewModel and is not part of update. So update only refreshes title, colour,
 * icons, visibilities and the disabled state. applyCurrentTheme repeats update after the base
 * theming.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.GuideObjectListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPGuideObjectViewModel

class MVPGuideObjectListItemViewHolder(
    itemView: View, listener: View.OnClickListener?,
    logger: ILogger, themeManager: MPThemeManager
) : GuideObjectListItemViewHolder(
    itemView, listener, logger, themeManager
),IMVPBaseListItemViewHolder<MVPGuideObjectViewModel> {

    lateinit var model: MVPGuideObjectViewModel

    override fun initWithViewModel(viewModel: MVPGuideObjectViewModel, position: Int) {
        model = viewModel
        update()
        // Set after update and only here. A rebind through applyCurrentTheme keeps it, and the
        // lambda reads model.handler at click time.
        setOnClickListener { if (model.handler != null) model.handler?.onClick() }
    }

    override fun update() {
        setTitle(model.title)
        setTitleColor(model.titleColor)
        setIcon(model.icon)
        setClearButtonIcon(model.clearButtonIcon)
        setDisclosureIndicatorIcon(model.disclosureIndicatorIcon)
        setIconVisibility(if (model.iconVisibility) 0 else 8)
        // The inverted test gives the same mapping as elsewhere: true gives 0 (View.VISIBLE),
        // false gives 8 (View.GONE).
        setClearButtonVisibility(if (!model.clearButtonVisibility) 8 else 0)
        setDisabled(!model.isEnabled)
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        update()
    }
}
