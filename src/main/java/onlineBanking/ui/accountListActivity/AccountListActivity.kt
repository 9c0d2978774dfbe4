/*
 * Screen that lists online-banking accounts for the MVP presenter made by the injected factory.
 * The presenter supplies the list's view models and holders when the list is set up. It supplies
 * fresh view models again each time it calls showAccounts. The presenter also decides whether the
 * screen returns to the main screen, opens a balance for editing or shows an error dialog. The
 * list and the progress bar are shown as alternatives, never together.
 */
package onlineBanking.ui.accountListActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.hilt.mvp.AccountListPresenterFactory
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeOnItemTouchListener
import com.jaltenia.moneyproandroid.ui.BalanceActivity
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import com.jaltenia.moneyproandroid.ui.dialogs.MPErrorDialogManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
@TagPrefix(prefix = "OnlineBanking")
class AccountListActivity : Hilt_AccountListActivity<AccountListContract.Presenter, AccountListContract.View>(), AccountListContract.View {

    @Inject
    lateinit var errorDialogManager: MPErrorDialogManager
    /**
     * This stays null until init finds the view, so the show and hide methods use safe calls.
     */
    private var mProgressBar: ProgressBar? = null

    @Inject
    override lateinit var presenterFactory: AccountListPresenterFactory

    override fun tagPrefix(): String {
        return "OnlineBanking|"
    }

    override fun contentViewId(): Int {
        return R.layout.activity_account_list
    }

    override fun configureListView(): MVPAppCompatListActivity.MVPRecyclerViewConfig {
        // The presenter must already exist when the list is configured, or the !! throws.
        return MVPAppCompatListActivity.MVPRecyclerViewConfig(presenter!!.configureViewModels(), presenter!!.configureHolders())
    }

    override fun initMVPComponents() {
        super.initMVPComponents()
        // The swipe touch listener is added after the base setup, which is where the list is
        // created.
        list.addOnItemTouchListener(MPSwipeOnItemTouchListener())
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        mProgressBar = findViewById(R.id.progress_bar)
    }

    override fun showAccounts() {
        hideProgressBar()
        // The progress bar is hidden first so the list is visible. Then the adapter receives a
        // freshly built set of view models.
        adapter!!.notifyDataSetChanged(presenter!!.configureViewModels())
    }

    override fun showProgressBar() {
        list.visibility = View.GONE
        mProgressBar?.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        list.visibility = View.VISIBLE
        mProgressBar?.visibility = View.GONE
    }

    override fun returnToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and clears the activities
        // above it, rather than stacking a new one. The extra selects tab index 1.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("MainActivity.Param.TabIndex", 1)
        startActivity(intent)
    }

    override fun finishWithError(errorCode: Int) {
        log("finishWithError: $errorCode")
        // Only logs the code and shows the dialog that offers to send logs. This method does not
        // call finish itself.
        errorDialogManager.dialogWithSendLogs(errorCode).show()
    }

    override fun returnToBalanceActivity(balancePK: String) {
        val intent = Intent(this, BalanceActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Opens BalanceActivity in editing mode for the given primary key, reusing an existing
        // instance through the same flags.
        intent.putExtra("com.jaltenia.moneypro.balance_activity.is_editing", true)
        intent.putExtra("com.jaltenia.moneypro.balance_activity.primary_key", balancePK)
        startActivity(intent)
    }
}
