/*
 * Fills a header of up to three title and amount pairs from an MVPBalanceInfoHeaderViewModel. The
 * views are looked up once at construction, and each updateWithModel call copies every text,
 * colour and visibility flag from the model onto them.
 */
package com.jaltenia.moneyproandroid.ui.common.view

import android.view.View
import android.widget.TextView
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPBalanceInfoHeaderViewModel

class MVPBalanceInfoHeader(val view: View){

    private val title1 = view.findViewById<TextView>(R.id.title_1)
    private val amount1 = view.findViewById<TextView>(R.id.amount_1)
    private val title2 = view.findViewById<TextView>(R.id.title_2)
    private val amount2 = view.findViewById<TextView>(R.id.amount_2)
    private val title3 = view.findViewById<TextView>(R.id.title_3)
    private val amount3 = view.findViewById<TextView>(R.id.amount_3)

    fun updateWithModel(model: MVPBalanceInfoHeaderViewModel) {
        title1.text = model.getTitle1Text()
        title2.text = model.getTitle2Text()
        title3.text = model.getTitle3Text()
        amount1.text = model.getAmount1Text()
        amount2.text = model.getAmount2Text()
        amount3.text = model.getAmount3Text()

        title1.setTextColor(model.getTitle1Color())
        title2.setTextColor(model.getTitle2Color())
        title3.setTextColor(model.getTitle3Color())

        amount1.setTextColor(model.getAmountColor1())
        amount2.setTextColor(model.getAmount2Color())
        amount3.setTextColor(model.getAmount3Color())

        // GONE rather than INVISIBLE, so a hidden third column gives its space to the first two.
        title3.visibility = if (model.getTitle3Visible()) View.VISIBLE else View.GONE
        amount3.visibility = if (model.getAmount3Visible()) View.VISIBLE else View.GONE

        // When the model is not visible the whole header collapses, but the child values are still
        // written, so they are current if a later update makes it visible.
        view.visibility = if(!model.isVisible()) View.GONE else View.VISIBLE
    }
}
