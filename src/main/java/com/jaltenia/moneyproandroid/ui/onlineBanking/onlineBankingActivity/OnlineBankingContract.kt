/*
 * Declares the two sides of an MVP pair. The presenter receives button clicks, activity results
 * and subscription activation, and exposes email and balancePK. It drives the view by pushing an
 * OnlineBankingPresenter.Model, toggling the continue button, opening other activities, or
 * finishing with a boolean result.
 */
package com.jaltenia.moneyproandroid.ui.onlineBanking.onlineBankingActivity

import android.content.Intent

import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter

import onlineBanking.ui.WebActivity
import onlineBanking.ui.onlineBankingActivity.OnlineBankingPresenter

interface OnlineBankingContract {
    interface View : IMVPView {
        fun setResultAndFinish(isOk: Boolean)

        fun update(model: OnlineBankingPresenter.Model)
        fun showConnectionError()

        fun enableContinueButton()

        fun disableContinueButton()

        /**
         * sessionType must be a value allowed by the WebActivity.SessionType annotation, while url
         * and providerUID may be null.
         */
        fun startWebActivity(
            url: String?,
            providerUID: String?,
            isProviderOAuth: Boolean, @WebActivity.SessionType sessionType: Int
        )

        fun startAccountsActivity(providerUID: String?)

        fun startAWSRegistrationActivity()

        fun showSubscriptionDialog()
    }

    interface Presenter : MVPListViewAdapter.IMVPListPresenter<View> {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        val email: String?

        val balancePK: String?

        fun onSubscriptionActivated()

        fun onBackButtonClick()

        fun onCloseButtonClick()

        fun onContinueButtonClick()
    }
}
