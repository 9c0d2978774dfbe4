/*
 * Binds a transaction row that also shows the running balance and a cleared-state icon. The base
 * holder fills the common row fields first, then this holder reads the balance-specific values
 * from its view model. When the model is of another type, it logs a message instead of failing.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionBalanceViewModel

class MVPTransactionBalanceListItemViewHolder(itemView: View, listener: View.OnClickListener? = null, logger: ILogger, themeManager: MPThemeManager) :
    MVPTransactionListItemViewHolder2(itemView, listener, logger, themeManager) {

    private val mBalanceAmount = itemView.findViewById(R.id.balance_amount) as TextView
    private val mCleared = itemView.findViewById(R.id.cleared) as ImageView

    override fun update() {
        super.update()
        // A local copy lets the is-check smart-cast the model, which a mutable or open property
        // read directly would not allow.
        val model = model
        if(model is MVPTransactionBalanceViewModel) {
            mBalanceAmount.text = model.balanceAmountText
            mBalanceAmount.setTextColor(model.balanceAmountTextColor)

            mCleared.setImageDrawable(model.clearedIcon)
            mCleared.visibility = if(model.clearedVisible) View.VISIBLE else View.INVISIBLE

        } else {
            logger.d(this.tag(), "ERROR: model not instance of MVPTransactionBalanceViewModel")
        }
    }
}
