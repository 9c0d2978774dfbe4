/*
 * Defines the interfaces through which the AWS profile screen's view and presenter talk. The
 * presenter drives the view's list by reporting row insertions, changes and removals. It also
 * tells the view to show the wait, error, version, action sheet, sign-out, device-delete and
 * subscription dialogs, and to start the web, settings and email confirmation screens. The view
 * passes activity results, back presses and subscription dialog interactions back to the
 * presenter.
 */
package com.jaltenia.moneyproandroid.ui.awsProfileActivity

import android.content.DialogInterface
import android.content.Intent
import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import java.util.ArrayList
import sync.logic.MPDevice

interface AWSProfileContract {
    interface View : IMVPView {
        /**
         * Each notify call carries the whole view-model list along with the affected position, so
         * the view gets the new data and the change in one call.
         */
        fun notifyItemInserted(viewModels: ArrayList<MVPBaseCellViewModel>, position: Int)
        fun notifyItemChanged(viewModels: ArrayList<MVPBaseCellViewModel>, position: Int)
        fun notifyItemsChanged(viewModels: ArrayList<MVPBaseCellViewModel>)
        fun notifyItemRemoved(viewModels: ArrayList<MVPBaseCellViewModel>, position: Int)
        /**
         * The range calls cover `count` rows starting at `startPosition`. For example, start 2 and
         * count 3 affect rows 2, 3 and 4.
         */
        fun notifyItemRangeInserted(viewModels: ArrayList<MVPBaseCellViewModel>, startPosition: Int, count: Int)
        fun notifyItemRangeRemoved(viewModels: ArrayList<MVPBaseCellViewModel>, startPosition: Int, count: Int)

        fun changeWaitDialogVisibility(isVisible: Boolean)
        /**
         * The error is given only as an integer code, and the view turns it into a dialog.
         */
        fun showErrorDialog(errorCode: Int)
        fun showVersionNotSupportedDialog()
        fun showActionSheetDialog(items: Array<ActionSheetDialogItem>, actionSheetDialogOnItemSelectListener: ActionSheetDialog.OnItemSelectListener)
        /**
         * Both listeners may be null, so the view must show the dialog even without callbacks.
         */
        fun showSignOutDialog(signOutButtonListener: DialogInterface.OnClickListener?, cancelButtonListener: DialogInterface.OnClickListener?)
        fun startWebActivity(url: String)
        fun startAWSProfileSettingsActivity()
        fun startSubscriptionsSettingsActivity()
        fun startEmailConfirmationActivity()
        fun showSubscriptionDialogFragment(subscriptionType: MPBillingManager.SubscriptionType)
        /**
         * The device may be null. The delete listener is nullable as well.
         */
        fun showDeleteDeviceDialog(device: MPDevice?, deleteButtonOnClickListener: DialogInterface.OnClickListener?)
    }

    /**
     * Extends the list presenter contract, so the list adapter can also use this presenter.
     */
    interface Presenter : MVPListViewAdapter.IMVPListPresenter<AWSProfileContract.View> {
        fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent)
        fun handleBackPressed()
        fun handleOnSubscriptionsDialogFragmentInteraction()
    }
}
