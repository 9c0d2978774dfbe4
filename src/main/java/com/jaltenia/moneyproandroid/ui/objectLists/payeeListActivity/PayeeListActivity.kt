/*
 * Shows a list of payees with a progress spinner and a search/add bar, and carries out what its
 * presenter asks. Hilt supplies the presenter factory, and the base class builds the list from the
 * presenter's view models and holders. The presenter drives the screen through the contract: it
 * swaps the spinner for the list, refreshes the search bar and rows, shows action sheets, and
 * either opens one payee or returns a payee key to the caller. init must run before any view
 * method, because it assigns the lateinit views they use.
 */
package com.jaltenia.moneyproandroid.ui.objectLists.payeeListActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.hilt.mvp.PayeeListPresenterFactory
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.ui.PayeeActivity
import com.jaltenia.moneyproandroid.ui.common.view.MVPSearchAddView
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSearchAddViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList

import javax.inject.Inject

@AndroidEntryPoint
class PayeeListActivity :
    Hilt_PayeeListActivity<PayeeListActivityContract.Presenter, PayeeListActivityContract.View>(),
    PayeeListActivityContract.View {

    private lateinit var mProgressBar: ProgressBar
    private lateinit var mSearchView: MVPSearchAddView

    /**
     * Hilt fills this through field injection, using the generated Hilt_PayeeListActivity base.
     */
    @Inject
    override lateinit var presenterFactory: PayeeListPresenterFactory

    override fun contentViewId(): Int = R.layout.activity_payee_list

    /**
     * The presenter must already exist here, since both the row view models and their holders come
     * from it.
     */
    override fun configureListView(): MVPAppCompatListActivity.MVPRecyclerViewConfig =
        MVPAppCompatListActivity.MVPRecyclerViewConfig(presenter.configureViewModels(), presenter.configureHolders())

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        // Assigned after super.init; any contract call before this throws
        // UninitializedPropertyAccessException.
        mProgressBar = findViewById(R.id.progress_bar)
        mSearchView = MVPSearchAddView(findViewById(R.id.search))
    }

    /* PayeeListActivityContract.View */

    override fun showProgressBar() {
        // The list is hidden while loading so only the spinner shows; showPayees reverses both.
        list.visibility = View.GONE
        mProgressBar.visibility = View.VISIBLE
    }

    override fun updateSearchView(addViewModel: MVPSearchAddViewModel) {
        mSearchView.updateWithModel(addViewModel)
    }

    override fun showPayees(viewModels: ArrayList<MVPBaseCellViewModel>) {
        mProgressBar.visibility = View.GONE
        list.visibility = View.VISIBLE
        // The new row list goes straight to the adapter.
        adapter.notifyDataSetChanged(viewModels)
    }

    override fun startPayeeActivity(payeePK: String) {
        val intent = Intent(this, PayeeActivity::class.java).apply {
            // The chosen payee's primary key travels under this extra name.
            putExtra("com.jaltenia.moneypro.payee_activity.primary_key", payeePK)
        }
        startActivity(intent)
    }

    override fun finishWithResult(payeePK: String?) {
        val intent = Intent().apply {
            // A null payeePK still ends with RESULT_OK, so callers must null-check the extra.
            putExtra("PayeeListActivity.Result", payeePK)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showDialog(
        items: Array<ActionSheetDialogItem>,
        actionSheetDialogOnItemSelectListener: ActionSheetDialog.OnItemSelectListener,
    ) {
        // The listener is the presenter's, so it handles the tapped item, not this activity.
        ActionSheetDialog.create(this, items, actionSheetDialogOnItemSelectListener).show()
    }
}
