/*
 * Decides which dialog the activity shows and what follows after the user acts. The dialog type is
 * read from the data source at construction and defaults to subscription, and viewIsReady shows
 * the matching dialog. After sign-in returns, it checks the signed-in user first and then the Gold
 * subscription. The list hooks return empty collections because this screen has no rows.
 */
package onlineBanking.ui.dialogActivity

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import javax.inject.Inject
import sync.logic.MPSyncLogic
import sync.logic.auth.IAWSSignInInfoProvider

@TagPrefix(prefix = "OnlineBanking")
class DialogPresenter(source: IMVPDataSource, logger: ILogger): MVPBasePresenter<DialogContract.View>(source, logger), DialogContract.Presenter {
    companion object {
        const val REQUEST_CODE_AWS_REGISTRATION: Int = 1000
        const val REQUEST_CODE_AWS_AUTHORIZATION: Int = 1001
        const val EXTRA_DIALOG_TYPE: String = "DialogPresenter.DialogType"
        const val DIALOG_TYPE_SUBSCRIPTION: Int = 100
        const val DIALOG_TYPE_AUTH: Int = 101
    }

    @Inject
    lateinit var awsAccountProvider: IAWSSignInInfoProvider

    @Inject
    lateinit var billingManager: MPBillingManager

    @Inject
    lateinit var syncLogic: MPSyncLogic

    /**
     * A value other than the two type constants matches neither branch in viewIsReady, so no
     * dialog appears.
     */
    private var dialogType: Int = source.getInt(DialogPresenter.EXTRA_DIALOG_TYPE, DialogPresenter.DIALOG_TYPE_SUBSCRIPTION)

    override fun viewIsReady() {
        super.viewIsReady()
        when (dialogType) {
            DIALOG_TYPE_SUBSCRIPTION -> getView()?.showGoldSubscriptionDialog()
            DIALOG_TYPE_AUTH -> getView()?.showNeedAuthDialog()
        }
    }

    override fun configureHolders(): MutableMap<Int, MVPListViewAdapter.MVPHolderInstance> {
        return mutableMapOf()
    }

    override fun configureViewModels(): MutableList<MVPBaseCellViewModel> {
        return mutableListOf()
    }

    override fun onLeftBarButtonClick() {
        super.onLeftBarButtonClick()
        getView()?.finish()
    }

    override fun handleOnActivityResult() {
        // Example: signed in without Gold shows the subscription sheet again, and signed in with
        // Gold finishes; with no user it goes to ConnectActivity.
        if (awsAccountProvider.currentUser == null) {
            getView()?.finishWithClearStack()
        } else if (!billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)) {
            getView()?.showGoldSubscriptionDialog()
        } else {
            getView()?.finish()
        }
    }

    override fun handleSubscriptionInteraction() {
        // Closing the subscription sheet without buying Gold goes to ConnectActivity rather than
        // showing the sheet again.
        if (!billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)) {
            getView()?.finishWithClearStack()
        } else {
            getView()?.finish()
        }
    }
}
