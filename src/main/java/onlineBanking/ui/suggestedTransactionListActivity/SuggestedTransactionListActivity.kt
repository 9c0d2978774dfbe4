/*
 * Shows suggested online-banking transactions as a list screen that the presenter drives through
 * the contract's View callbacks. Hilt injects the presenter factory, and init finds the progress
 * bar, the empty-state text and the search view. The presenter then moves the screen between
 * loading, empty and list states with showProgressBar, showEmptyTitle and showTransactions.
 * Refresh clicks in the custom action bar go back to the view model's handler.
 */
package onlineBanking.ui.suggestedTransactionListActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.hilt.mvp.SuggestedTransactionListPresenterFactory
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment
import com.jaltenia.moneyproandroid.ui.common.view.MVPSearchView
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPActionBarRefreshViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSearchViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
@TagPrefix(prefix = "OnlineBanking")
class SuggestedTransactionListActivity :
    Hilt_SuggestedTransactionListActivity<SuggestedTransactionListContract.Presenter, SuggestedTransactionListContract.View>(),
    SuggestedTransactionListContract.View {

    @Inject
    override lateinit var presenterFactory: SuggestedTransactionListPresenterFactory

    /**
     * Nullable because these views are only looked up in init, and the show methods reach them
     * through safe calls.
     */
    private var mProgressBar : ProgressBar? = null
    private var mEmptyTextView : TextView? = null
    private var mSearchView : MVPSearchView? = null

    override fun configureListView(): MVPRecyclerViewConfig =
        MVPRecyclerViewConfig(presenter.configureViewModels(), presenter.configureHolders())

    override fun contentViewId(): Int =
        R.layout.activity_suggested_transaction_list

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)

        mProgressBar = findViewById(R.id.progress_bar)
        mEmptyTextView = findViewById(R.id.empty_text_view)

        // The search container is wrapped in MVPSearchView, which later receives the presenter's
        // search model through updateSearchView.
        val searchView : View = findViewById(R.id.search)
        mSearchView = MVPSearchView(searchView)
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()

        // setAlphaComponent keeps the theme tint's colour and sets its alpha to 128 of 255, so the
        // empty text is drawn as a half-transparent tint.
        mEmptyTextView?.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128))
    }

    override fun customActionBarId(): Int =
        R.layout.custom_action_bar_refresh

    override fun configureCustomActionBar(actionBarViewModel: MVPActionBarRefreshViewModel) {
        setActionBarViewModel(actionBarViewModel)

        val refreshBtn : ImageView = findViewById(R.id.refresh_button)
        val progressBar : ProgressBar = findViewById(R.id.loading_view)

        refreshBtn.setImageDrawable(themeManager.refreshIcon)
        // The handler is read when the click happens, not at setup, so a handler attached later
        // still gets the click; a null handler makes the click do nothing.
        refreshBtn.setOnClickListener {
            val handler = actionBarViewModel.handler
            handler?.onRefreshButtonClick()
        }

        // When refresh is allowed, the spinner and the button swap places: isRefreshingNow true
        // shows only the spinner, and false shows only the button; otherwise both stay hidden.
        if (actionBarViewModel.needShowRefreshButton) {
            progressBar.visibility = if (actionBarViewModel.isRefreshingNow) View.VISIBLE else View.GONE
            refreshBtn.visibility = if (!actionBarViewModel.isRefreshingNow) View.VISIBLE else View.GONE
        } else {
            refreshBtn.visibility = View.GONE
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Each of the three state methods shows exactly one of the progress bar, the empty text and
     * the list, and hides the other two.
     */
    override fun showTransactions(viewModels: ArrayList<MVPBaseCellViewModel>) {
        mProgressBar?.visibility = View.GONE
        mEmptyTextView?.visibility = View.GONE

        list.visibility = View.VISIBLE
        adapter.notifyDataSetChanged(viewModels)
    }

    override fun updateSearchView(viewModel: MVPSearchViewModel) {
        mSearchView?.updateWithModel(viewModel)
    }

    override fun showEmptyTitle() {
        mProgressBar?.visibility = View.GONE
        mEmptyTextView?.visibility = View.VISIBLE

        list.visibility = View.GONE
    }

    override fun showProgressBar() {
        mProgressBar?.visibility = View.VISIBLE
        mEmptyTextView?.visibility = View.GONE

        list.visibility = View.GONE
    }

    /**
     * Any child activity that finishes with RESULT_OK, whatever its requestCode, makes this screen
     * return RESULT_OK and close; other result codes leave it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun showGoldSubscriptionDialog() {
        val unlockFragment = SubscriptionsDialogFragment()
        val bundle = Bundle()

        // The dialog gets its unlock type and the GOLD subscription type as arguments under these
        // string keys, and it is shown under the tag "SubscriptionsDialogFragment".
        bundle.putInt(
            "SubscriptionsDialogFragment.UnlockType",
            0
        )

        bundle.putSerializable(
            "SubscriptionsDialogFragment.SubscriptionType",
            MPBillingManager.SubscriptionType.GOLD
        )

        unlockFragment.arguments = bundle

        unlockFragment.show(supportFragmentManager, "SubscriptionsDialogFragment")
    }
}
