/*
 * Android list screen whose rows, holder types and reactions all come from a presenter built by
 * the injected factory; this class only draws what the presenter asks for. The presenter drives
 * the screen through the View methods here: it pushes updated view-model lists with the rows that
 * changed, opens other screens, and shows dialogs. Dialog methods take listeners from the
 * presenter, so button taps go back to it. Back presses, subscription dialog taps and the profile
 * settings screen's result are forwarded to the presenter. The settings result always arrives
 * under request code 1000.
 */
package sync.ui.awsProfileActivity

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.hilt.mvp.AWSProfilePresenterFactory
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.ui.awsProfileActivity.AWSProfileContract
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment
import com.jaltenia.moneyproandroid.ui.compose.aws.emailConfirmationActivity.AWSEmailConfirmationActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.profileSettingsActivity.AWSProfileSettingsActivity
import com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity.SubscriptionSettingsActivity
import com.jaltenia.moneyproandroid.ui.dialogs.MPErrorDialogManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import sync.logic.MPDevice

/**
 * Both injected fields below are lateinit, so reading either one before Hilt has injected this
 * activity throws UninitializedPropertyAccessException.
 */
@AndroidEntryPoint
class AWSProfileActivity :
    Hilt_AWSProfileActivity<AWSProfileContract.Presenter, AWSProfileContract.View>(),
    AWSProfileContract.View,
    SubscriptionsDialogFragment.Listener {

    /**
     * Used only by showErrorDialog.
     */
    @Inject
    lateinit var errorDialogManager: MPErrorDialogManager

    /**
     * Overrides the base class's presenterFactory property, so the factory is filled by injection
     * and not built here.
     */
    @Inject
    override lateinit var presenterFactory: AWSProfilePresenterFactory

    // Results from the profile settings screen are handed to the presenter under request code 1000
    private val awsProfileSettingsActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            this@AWSProfileActivity.presenter.handleOnActivityResult(
                1000,
                result.resultCode,
                result.data
            )
        }

    /**
     * The base activity inflates this layout as the screen's content.
     */
    override fun contentViewId() = R.layout.activity_aws_profile

    /**
     * The presenter supplies both the cell view models and their holders, so the list's content
     * and row types are decided there and not in this class.
     */
    override fun configureListView() = MVPAppCompatListActivity.MVPRecyclerViewConfig(
        presenter.configureViewModels(),
        presenter.configureHolders()
    )

    override fun onBackPressed() {
        // The default back handling runs first, and it normally finishes the activity, so the
        // presenter is told about the press only afterwards.
        super.onBackPressed()
        presenter.handleBackPressed()
    }

    /**
     * Taps inside SubscriptionsDialogFragment reach this activity through its Listener interface
     * and are passed on to the presenter unchanged.
     */
    override fun onSubscriptionFragmentInteraction() = presenter.handleOnSubscriptionsDialogFragmentInteraction()

    /**
     * This and the notify methods below hand the adapter the presenter's current list together
     * with the changed position or range, so the adapter's data and its change events are updated
     * in one call.
     */
    override fun notifyItemsChanged(viewModels: ArrayList<MVPBaseCellViewModel>) = adapter.notifyDataSetChanged(viewModels)

    override fun notifyItemChanged(viewModels: ArrayList<MVPBaseCellViewModel>, position: Int) = adapter.notifyItemChanged(viewModels, position)

    override fun notifyItemRemoved(viewModels: ArrayList<MVPBaseCellViewModel>, position: Int) = adapter.notifyItemRemoved(viewModels, position)

    override fun notifyItemInserted(viewModels: ArrayList<MVPBaseCellViewModel>, position: Int) = adapter.notifyItemInserted(viewModels, position)

    override fun notifyItemRangeInserted(viewModels: ArrayList<MVPBaseCellViewModel>, startPosition: Int, count: Int) = adapter.notifyItemRangeInserted(viewModels, startPosition, count)

    override fun notifyItemRangeRemoved(viewModels: ArrayList<MVPBaseCellViewModel>, startPosition: Int, count: Int) = adapter.notifyItemRangeRemoved(viewModels, startPosition, count)

    /**
     * Sends an implicit ACTION_VIEW intent, so whichever installed app handles the URL opens it;
     * for example, an https link usually opens in a browser.
     */
    override fun startWebActivity(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    override fun startEmailConfirmationActivity() {
        startActivity(Intent(this, AWSEmailConfirmationActivity::class.java))
        // overridePendingTransition must come right after startActivity to affect that transition:
        // the incoming screen uses transition_in_up and this one uses transition_none.
        overridePendingTransition(R.anim.transition_in_up, R.anim.transition_none)
    }

    override fun startSubscriptionsSettingsActivity() {
        startActivity(Intent(this, SubscriptionSettingsActivity::class.java))
        overridePendingTransition(R.anim.transition_in_up, R.anim.transition_none)
    }

    override fun startAWSProfileSettingsActivity() {
        val intent = Intent(this, AWSProfileSettingsActivity::class.java)
        // This screen is launched through the result launcher instead of startActivity, so its
        // result reaches the presenter under request code 1000. It gets no custom transition.
        awsProfileSettingsActivityResult.launch(intent)
    }

    override fun showSubscriptionDialogFragment(subscriptionType: MPBillingManager.SubscriptionType) {
        val subscriptionsDialogFragment = SubscriptionsDialogFragment()
        val args = Bundle()
        // The unlock type is always 0 here, and only the subscription type changes from call to
        // call. The arguments are attached before show().
        args.putInt("SubscriptionsDialogFragment.UnlockType", 0)
        args.putSerializable("SubscriptionsDialogFragment.SubscriptionType", subscriptionType as Serializable)
        subscriptionsDialogFragment.arguments = args
        subscriptionsDialogFragment.show(supportFragmentManager, "SubscriptionsDialogFragment")
    }

    override fun showDeleteDeviceDialog(
        device: MPDevice?,
        deleteButtonOnClickListener: DialogInterface.OnClickListener?
    ) {
        // If device is null, null is passed as the format argument, so the title is still built
        // and nothing fails.
        val title = getString(R.string.MPCDeleteDevicesAlertTitle, device?.deviceName)
        val msg = getString(R.string.MPCDeleteDevicesAlertText)
        val positiveButtonTitle = getString(R.string.RemoveButtonTitle)
        val negativeButtonTitle = getString(R.string.CancelButtonTitle)

        showAlertDialog(
            title, msg, positiveButtonTitle, negativeButtonTitle,
            deleteButtonOnClickListener,
            DialogInterface.OnClickListener { _, _ -> }
        )
    }

    override fun showSignOutDialog(
        signOutButtonListener: DialogInterface.OnClickListener?,
        cancelButtonListener: DialogInterface.OnClickListener?
    ) {
        val title = getString(R.string.SignOutButtonTitle)
        val message = getString(R.string.SignOutMessage)
        // The same string serves as the dialog title and as the confirming button's label.
        val positiveButtonTitle = getString(R.string.SignOutButtonTitle)
        val negativeButtonTitle = getString(R.string.CancelButtonTitle)

        showAlertDialog(
            title,
            message,
            positiveButtonTitle,
            negativeButtonTitle,
            signOutButtonListener,
            cancelButtonListener
        )
    }

    override fun showVersionNotSupportedDialog() {
        val dialogBuilder = AlertDialog.Builder(
            this,
            android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar
        )
        dialogBuilder.setMessage(getString(R.string.AppVersionIsOutOfDateMessage))
        // The store URL is tried first. If no app can handle it, the ActivityNotFoundException is
        // caught and the browser URL is opened instead.
        dialogBuilder.setPositiveButton(getString(R.string.UpdateButtonTitle)) { dialog, which ->
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(billingManager.getAppUrlInStore())
                    )
                )
            } catch (exception: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(billingManager.getAppUrlForBrowser())
                    )
                )
            }
        }
        // The empty handler only lets the button close the dialog.
        dialogBuilder.setNegativeButton(getString(R.string.CancelButtonTitle)) { dialog, which -> }
        dialogBuilder.create().show()
    }

    override fun showActionSheetDialog(
        items: Array<ActionSheetDialogItem>,
        actionSheetDialogOnItemSelectListener: ActionSheetDialog.OnItemSelectListener
    ) {
        ActionSheetDialog.create(this, items, actionSheetDialogOnItemSelectListener).show()
    }

    override fun showErrorDialog(errorCode: Int) {
        // The dialog is built by the injected manager for this error code and shown at once.
        errorDialogManager.dialog(errorCode, true).show()
    }

    override fun changeWaitDialogVisibility(isVisible: Boolean) {
        if (isVisible) {
            // The progress indicator gets an empty title, and the wait message is its text.
            startProgress("", getString(R.string.WaitMessage))
        } else {
            stopProgress()
        }
    }

    /**
     * All two-button confirmation alerts share this builder; either handler may be null, and
     * the dialog closes after either button.
     */
    private fun showAlertDialog(
        title: String,
        msg: String,
        positiveButtonTitle: String,
        negativeButtonTitle: String,
        positiveButtonHandler: DialogInterface.OnClickListener?,
        negativeButtonHandler: DialogInterface.OnClickListener?
    ) {
        // Uses the same device-default light, no-action-bar dialog theme as
        // showVersionNotSupportedDialog, so the two kinds of alert look alike.
        val dialogBuilder = AlertDialog.Builder(
            this,
            android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar
        )
        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(msg)
        dialogBuilder.setPositiveButton(positiveButtonTitle, positiveButtonHandler)
        dialogBuilder.setNegativeButton(negativeButtonTitle, negativeButtonHandler)
        dialogBuilder.create().show()
    }

}
