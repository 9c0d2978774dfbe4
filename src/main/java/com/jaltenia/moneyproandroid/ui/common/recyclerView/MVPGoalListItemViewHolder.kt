/*
 * Shows one goal as a swipeable list row whose content comes entirely from a view model. Child
 * views are looked up once at construction. initWithViewModel stores the model, routes row clicks
 * to the model's handler with the row position, then calls update. update copies the texts,
 * colours, drawables, icon size and swipe menu entries from the model onto the views. update reads
 * the lateinit model, so it must not run before initWithViewModel. The nested Factory creates
 * holders and supplies the injected logger and theme manager.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.base.MVPGoalListItemViewModelBase
import javax.inject.Inject

class MVPGoalListItemViewHolder private constructor(itemView: View,
                                                    listener: View.OnClickListener?,
                                                    logger: ILogger,
                                                    themeManager: MPThemeManager): MPSwipeListItemViewHolder(itemView, listener, logger, themeManager), IMVPBaseListItemViewHolder<MVPGoalListItemViewModelBase> {
    private val mIconBackground: ImageView
    private val mIcon: ImageView
    private val mAmountFact: TextView
    private val mAmountPlan: TextView
    private val mProgress: TextView
    private val mImageProgress: ImageView

    private lateinit var model: MVPGoalListItemViewModelBase

    init {
        mIconBackground = itemView.findViewById<ImageView>(R.id.icon_background)
        mIcon = itemView.findViewById<ImageView>(R.id.icon)
        mAmountFact = itemView.findViewById<TextView>(R.id.amount_fact)
        mAmountPlan = itemView.findViewById<TextView>(R.id.amount_plan)
        mProgress = itemView.findViewById<TextView>(R.id.progress)
        mImageProgress = itemView.findViewById<ImageView>(R.id.progress_image)
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        // update also sets these two text colours from the model, so whichever of the two methods
        // runs last decides the colour.
        mAmountPlan.setTextColor(themeManager.colorTint())
        mProgress.setTextColor(themeManager.colorTint())
    }

    override fun initWithViewModel(viewModel: MVPGoalListItemViewModelBase, position: Int) {
        model = viewModel
        // The lambda captures position when the row is bound and reads model when clicked; a null
        // handler makes the click do nothing.
        setOnClickListener(View.OnClickListener { model.handler?.onClick(position) })
        update()
    }

    override fun update() {
        setTitle(model.title)

        mAmountFact.text = model.amountFactText
        mAmountPlan.text = model.amountPlanText
        mProgress.text = model.progressText

        setTitleColor(model.titleColor)
        mAmountFact.setTextColor(model.amountFactTextColor)
        mAmountPlan.setTextColor(model.amountPlanTextColor)
        mProgress.setTextColor(model.progressTextColor)

        mIconBackground.setImageDrawable(model.iconBackgroundDrawable)
        mIcon.setImageDrawable(model.iconDrawable)
        mImageProgress.setImageDrawable(model.progressDrawable)

        // Reassigning layoutParams makes the icon lay out again at the model's square size; only
        // changing fields on the shared object would not.
        val layoutParams: ViewGroup.LayoutParams = mIcon.layoutParams
        layoutParams.width = model.iconSize
        layoutParams.height = model.iconSize
        mIcon.layoutParams = layoutParams

        // Clearing first keeps a recycled holder from showing the previous goal's swipe actions
        // alongside the new ones.
        clearMenuItems()
        for (item in model.swipeItems) {
            addMenuItem(MPSwipeListItemViewHolder.SwipeMenuItem(item.drawable, item.listener))
        }
    }

    /**
     * Callers pass only the row view and an optional click listener, because the private
     * constructor's logger and theme manager come from injection.
     */
    class Factory @Inject constructor(private val logger: ILogger, private val themeManager: MPThemeManager) {
        fun create(itemView: View, listener: View.OnClickListener? = null): MVPGoalListItemViewHolder {
            return MVPGoalListItemViewHolder(itemView, listener, logger, themeManager)
        }
    }
}
