/*
 * Contract between the account list screen and its presenter. The view can show accounts or
 * progress, navigate back or report an error code. The presenter is a list presenter typed to this
 * view.
 */
package onlineBanking.ui.accountListActivity

import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter

interface AccountListContract {
    interface View : IMVPView {
        fun showAccounts()
        fun showProgressBar()
        fun hideProgressBar()
        fun returnToMainActivity()
        fun returnToBalanceActivity(balancePK: String)
        fun finishWithError(errorCode: Int)
    }

    interface Presenter : MVPListViewAdapter.IMVPListPresenter<View>
}
