/*
 * Drives a three-step progress indicator inside a given view by highlighting the icons for the
 * steps reached and dimming the rest, and lets callers show or hide that view and handle its close
 * button.
 */
package com.jaltenia.moneyproandroid.controls

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import com.jaltenia.moneyproandroid.R

class MPBankingProgressView(inflatedView: View, v: View, stage: Int) {
    private val mView = v
    private var mMoneyProImage: ImageView? = null
    private var mTrustedProviderImage: ImageView? = null
    private var mProviderImage: ImageView? = null
    private var mCloseButton: ImageButton? = null

    /**
     * The stages are ordered: each stage highlights its own icon and the icons of all earlier
     * stages.
     */
    companion object {
        const val STAGE_MONEY_PRO_ACCOUNT = 0
        const val STAGE_TRUSTED_PROVIDER = 1
        const val STAGE_PROVIDER = 2
    }

    /**
     * The views are looked up before configureStage runs so that its alpha changes reach them; any
     * id that is missing gives null, and the safe calls then skip that icon.
     */
    init {
        mMoneyProImage = mView.findViewById(R.id.money_pro_icon)
        mTrustedProviderImage = mView.findViewById(R.id.trusted_provider_icon)
        mProviderImage = mView.findViewById(R.id.provider_icon)
        mCloseButton = mView.findViewById(R.id.close_btn)

        configureStage(stage)
    }

    fun setCloseButtonOnClickListener(listener: View.OnClickListener) {
        mCloseButton?.setOnClickListener(listener)
    }

    fun hide() {
        // GONE also frees the view's space in the layout, unlike INVISIBLE.
        mView.visibility = View.GONE
    }

    fun show() {
        mView.visibility = View.VISIBLE
    }

    /**
     * Every icon is reset to 0.5 first, so a later call with a lower stage dims icons lit earlier;
     * for example, STAGE_TRUSTED_PROVIDER leaves the first two icons at full alpha and the third
     * at 0.5, and an unknown value leaves all three dimmed.
     */
    fun configureStage(stage: Int) {
        mMoneyProImage?.alpha = 0.5f
        mTrustedProviderImage?.alpha = 0.5f
        mProviderImage?.alpha = 0.5f

        when (stage) {
            STAGE_MONEY_PRO_ACCOUNT -> mMoneyProImage?.alpha = 1.0f
            STAGE_TRUSTED_PROVIDER -> {
                mMoneyProImage?.alpha = 1.0f
                mTrustedProviderImage?.alpha = 1.0f
            }
            STAGE_PROVIDER -> {
                mMoneyProImage?.alpha = 1.0f
                mTrustedProviderImage?.alpha = 1.0f
                mProviderImage?.alpha = 1.0f
            }
        }
    }
}
