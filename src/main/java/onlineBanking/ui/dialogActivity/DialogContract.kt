/*
 * Pairs the presenter's handlers for a sign-in result and a subscription interaction with the view
 * commands it can issue in response.
 */
package onlineBanking.ui.dialogActivity

import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter

interface DialogContract {
    interface Presenter: MVPListViewAdapter.IMVPListPresenter<DialogContract.View> {
        fun handleOnActivityResult()
        fun handleSubscriptionInteraction()
    }

    interface View: IMVPView {
        fun showNeedAuthDialog()
        fun showGoldSubscriptionDialog()
        fun startSignInActivity()
        fun finishWithClearStack()
    }
}
