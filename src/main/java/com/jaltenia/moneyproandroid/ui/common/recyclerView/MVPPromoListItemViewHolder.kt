/*
 * Binds a promo list row to its view model. initWithViewModel stores the model and calls update,
 * which installs a row click listener that forwards taps to the model's handler. The Factory holds
 * the injected application context and theme manager, so callers pass only the inflated view when
 * they create a holder.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.content.Context
import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.PromoListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPPromoListItemViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class MVPPromoListItemViewHolder (
    itemView: View,
    @ApplicationContext private val applicationContext: Context,
    private val themeManager: MPThemeManager
) : PromoListItemViewHolder (
    itemView = itemView,
    applicationContext = applicationContext,
    themeManager = themeManager
) , IMVPBaseListItemViewHolder<MVPPromoListItemViewModel> {

    /**
     * Only initWithViewModel sets this, so calling update first throws because the property is
     * still uninitialized.
     */
    private lateinit var model: MVPPromoListItemViewModel

    override fun initWithViewModel(viewModel: MVPPromoListItemViewModel, position: Int) {
        model = viewModel
        this.update()
    }

    override fun update() {
        // The lambda reads the model field at tap time, so it uses the latest bound model; a null
        // handler turns the tap into a no-op.
        setOnClickListener{
            model.handler?.onClick()
        }
    }

    class Factory @Inject constructor(
        @ApplicationContext private val applicationContext: Context,
        private val themeManager: MPThemeManager
    ) {
        fun create(itemView: View): MVPPromoListItemViewHolder = MVPPromoListItemViewHolder(
            itemView = itemView,
            applicationContext =  applicationContext,
            themeManager = themeManager
        )
    }
}
