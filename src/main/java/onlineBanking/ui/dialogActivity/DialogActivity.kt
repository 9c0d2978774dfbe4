/*
 * Shows whichever dialog the presenter chooses, either a sign-in-required alert or the Gold
 * subscription sheet, on a white themed window with the action bar hidden. User choices go back to
 * the presenter. A return from SignInActivity calls handleOnActivityResult, and the subscription
 * fragment's callback calls handleSubscriptionInteraction. The presenter then finishes, shows the
 * subscription sheet again or sends the user to ConnectActivity.
 */
package onlineBanking.ui.dialogActivity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.hilt.mvp.DialogPresenterFactory
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment
import com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
@TagPrefix(prefix = "OnlineBanking")
class DialogActivity:
    Hilt_DialogActivity<DialogContract.Presenter, DialogContract.View>(),
    DialogContract.View,
    SubscriptionsDialogFragment.Listener {

    @Inject
    override lateinit var presenterFactory: DialogPresenterFactory

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. The result code is ignored because the presenter checks the
     * sign-in state itself.
     */
    private val signInResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        presenter.handleOnActivityResult()
    }

    override fun contentViewId(): Int = R.layout.activity_dialog

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        val themeDrawable = themeManager.drawableForBackground(Color.WHITE)
        getWindow().setBackgroundDrawable(themeDrawable)
        actionBar.hide()
        val decorView = getWindow().getDecorView()
        // The light status bar flag draws dark status icons so they stay visible on the white
        // background.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    override fun onSubscriptionFragmentInteraction() {
        presenter.handleSubscriptionInteraction()
    }

    override fun showNeedAuthDialog() {
        val builder = AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar)
        builder.setTitle(R.string.MoneyProAccountTitle)
        builder.setMessage(R.string.OBRequirementsMPADetailText)
        builder.setPositiveButton(R.string.ContinueButtonTitle) { dialog, which ->
            startSignInActivity()
        }
        builder.setNegativeButton(R.string.CancelButtonTitle) { dialog, which ->
            finishWithClearStack()
        }
        // Back and outside taps cannot dismiss the alert, so the user has to choose Continue or
        // Cancel.
        builder.setCancelable(false)
        builder.create().show()
    }

    override fun showGoldSubscriptionDialog() {
        val dialog = SubscriptionsDialogFragment()

        val bundle = Bundle()
        bundle.putInt("SubscriptionsDialogFragment.UnlockType", 2)
        bundle.putSerializable("SubscriptionsDialogFragment.SubscriptionType", MPBillingManager.SubscriptionType.GOLD)
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, "SubscriptionsDialogFragment")
    }

    override fun startSignInActivity() {
        val loginIntent = Intent(this, SignInActivity::class.java)
        signInResult.launch(loginIntent)
        // Called right after the launch so that sign-in enters with the slide-up animation.
        overridePendingTransition(R.anim.transition_in_up, R.anim.transition_none);
    }

    override fun finishWithClearStack() {
        val connectIntent = Intent(this, ConnectActivity::class.java)
        // With CLEAR_TOP, if a ConnectActivity is already lower in the task, this activity and any
        // above it are closed; otherwise a new ConnectActivity is started on top.
        connectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(connectIntent)
    }
}
