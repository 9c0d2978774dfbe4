/*
 * Binds a transaction row view model onto a swipeable list row. initWithViewModel stores the
 * model, wires row and icon taps to the model's handlers, then calls update. update copies the
 * display fields from the model onto the child views and rebuilds the swipe menu from the model's
 * swipe items. The model is shared state for applyCurrentTheme and both click listeners, so it
 * must be set before the theme is applied or a tap arrives.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionListItemViewModel2
import javax.inject.Inject
import kotlin.math.roundToInt

open class MVPTransactionListItemViewHolder2(itemView: View,
                                             listener: View.OnClickListener? = null,
                                             logger: ILogger,
                                             themeManager: MPThemeManager)
    : MPSwipeListItemViewHolder(itemView, listener, logger, themeManager),
    IMVPBaseListItemViewHolder<MVPTransactionListItemViewModel2> {

    private var mIcon: ImageView = itemView.findViewById(R.id.icon)
    private val mSubtitle: TextView = itemView.findViewById(R.id.subtitle)
    private val mType: ImageView = itemView.findViewById(R.id.type)
    private val mOwner: TextView = itemView.findViewById(R.id.owner)
    private val mAmount: TextView = itemView.findViewById(R.id.amount)
    private val mPaperClip: ImageView = itemView.findViewById(R.id.paper_clip)

    lateinit var model: MVPTransactionListItemViewModel2

    /**
     * Reads the lateinit model, so calling this before initWithViewModel throws
     * UninitializedPropertyAccessException; the superclass theme is applied first and the paper
     * clip icon is then taken from the model.
     */
    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        mPaperClip.setImageDrawable(model.paperClipDrawable)
    }

    override fun initWithViewModel(viewModel: MVPTransactionListItemViewModel2, position: Int) {
        this.model = viewModel
        // The handlers are looked up through the model at click time, so a null handler makes the
        // tap do nothing, and rebinding a new model redirects taps without reinstalling listeners.
        setOnClickListener {
            this.model.handler?.onClick()
        }
        mIcon.setOnClickListener {
            this.model.iconHandler?.onClick()
        }
        update()
    }

    override fun update() {
        title = model.title
        model.imageLoader.loadToImageView(mIcon)
        mSubtitle.text = model.subtitleText
        mSubtitle.setTextColor(model.subtitleTextColor)
        mType.setImageDrawable(model.typeIcon)
        mType.visibility = if (model.typeVisible) View.VISIBLE else View.GONE
        mOwner.text = model.ownerText
        mOwner.setTextColor(model.ownerTextColor)
        // INVISIBLE rather than GONE keeps the owner's space in the row even when there is no
        // owner, while the type icon and paper clip collapse.
        mOwner.visibility = if (model.ownerVisible) View.VISIBLE else View.INVISIBLE
        mAmount.text = model.amountText
        mAmount.setTextColor(model.amountTextColor)
        mAmount.background = model.amountBackground
        mPaperClip.visibility = if (model.paperClipVisible) View.VISIBLE else View.GONE
        // The width is rounded from the model's float, e.g. 72.5f becomes 73 px; assigning
        // layoutParams back makes the view request a new layout, which editing the object in place
        // does not do.
        val params = mAmount.layoutParams
        params.width = model.amountWidth.roundToInt()
        mAmount.layoutParams = params
        // Recycled holders still carry the previous row's menu, so it is cleared before the
        // model's items are added in their stored order.
        clearMenuItems()
        for (item in model.swipeItems) {
            addMenuItem(SwipeMenuItem(item.drawable, item.listener))
        }
    }

    /**
     * Supplies the injected logger and theme manager, so adapters only pass the inflated view and
     * an optional click listener.
     */
    class Factory @Inject
    constructor(private val logger: ILogger, private val themeManager: MPThemeManager) {

        fun create(itemView: View, listener: View.OnClickListener? = null): MVPTransactionListItemViewHolder2 {
            return MVPTransactionListItemViewHolder2(itemView, listener, logger, themeManager)
        }
    }
}
