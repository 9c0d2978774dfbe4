/*
 * Defines the MVP contract for a dialog screen: the presenter takes activity results and
 * subscription interactions, and drives a view that can open AWS auth screens, show dialogs or
 * finish.
 */
package com.jaltenia.moneyproandroid.ui.dialogActivity

import android.content.Intent
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter

interface DialogContract {

    interface View: IMVPView {

        fun finishWithClearStack()
        
        fun startAWSAuthorizationMasterActivity()
        fun startAWSRegistrationMasterActivity()

        fun showNeedAuthDialog()
        fun showGoldSubscriptionDialog()
    }

    interface Presenter: MVPListViewAdapter.IMVPListPresenter<View> {

        fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun handleSubscriptionInteraction()
    }
}
