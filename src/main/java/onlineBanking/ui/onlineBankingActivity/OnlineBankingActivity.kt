/*
 * Shows the online-banking requirements screen as the passive view of an OnlineBankingContract
 * presenter. Clicks on the continue button, the back button and the subscription dialog are passed
 * to the presenter. The presenter answers with update(model), which picks the stage text, or with
 * calls that start sign-in, the subscription dialog, the account list or the web flow. Each
 * launched activity reports back through onActivityResult, which re-enables the button and hands
 * the result to the presenter. The view fields are bound once in init and every use of them is
 * null-safe.
 */
package onlineBanking.ui.onlineBankingActivity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.hilt.mvp.OnlineBankingPresenterFactory
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInActivity
import com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity.AccountListActivity
import com.jaltenia.moneyproandroid.ui.errorDialogs.MPErrorDialogFragment
import com.jaltenia.moneyproandroid.ui.onlineBanking.onlineBankingActivity.OnlineBankingContract

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import onlineBanking.ui.WebActivity

@TagPrefix(prefix = "OnlineBanking")
@AndroidEntryPoint
class OnlineBankingActivity :
    Hilt_OnlineBankingActivity<OnlineBankingContract.Presenter, OnlineBankingContract.View>(),
    OnlineBankingContract.View,
    SubscriptionsDialogFragment.Listener {

    /**
     * Filled by Hilt injection and overrides the base class's factory member.
     */
    @Inject
    override lateinit var presenterFactory: OnlineBankingPresenterFactory

    /**
     * View references stay null until init binds them, so every use goes through ?. and calls made
     * before init change nothing.
     */
    private var mMoneyProImage: ImageView? = null
    private var mTrustedProviderImage: ImageView? = null
    private var mProviderImage: ImageView? = null
    private var mCloseButton: ImageView? = null

    private var mDescriptionTitle: TextView? = null
    private var mDescriptionText: TextView? = null
    private var mProviderTitle: TextView? = null

    private var mContinueButton: Button? = null

    override fun tagPrefix(): String {
        return "OnlineBanking"
    }

    override fun contentViewId(): Int {
        return R.layout.activity_online_banking_activity
    }

    /**
     * super.init runs first, then the views are looked up. The close button finishes without
     * calling setResult, so the caller keeps whatever result was last set, or RESULT_CANCELED if
     * none was set.
     */
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)

        mMoneyProImage = findViewById(R.id.money_pro_icon)
        mTrustedProviderImage = findViewById(R.id.trusted_provider_icon)
        mProviderImage = findViewById(R.id.provider_icon)

        mCloseButton = findViewById(R.id.close_button)
        mCloseButton?.setOnClickListener { finish() }

        mDescriptionTitle = findViewById(R.id.description_title)
        mDescriptionText = findViewById(R.id.description_text)
        mProviderTitle = findViewById(R.id.provider_title)

        mContinueButton = findViewById(R.id.continue_button)
        // The presenter decides what continue does and may disable the button through
        // disableContinueButton.
        mContinueButton?.setOnClickListener {
            presenter.onContinueButtonClick()
        }
    }

    /** The provider step's text, filled with the user's e-mail and the button and link titles. */
    private fun providerDetailText() = getString(R.string.OBRequirementsSEProviderDetailTextFormat,
        presenter.email,
        getString(R.string.ContinueButtonTitle),
        getString(R.string.TermsTitle),
        getString(R.string.PrivacyTitle))

    /**
     * A stage value that matches no branch leaves the title and description as they were.
     */
    private fun configureStage(stage: Int) {
        when(stage) {
            OnlineBankingPresenter.STAGE_LOGO -> {
                mDescriptionTitle?.setText(R.string.MoneyProAccountTitle)
                mDescriptionText?.setText(R.string.OBRequirementsMPADetailText)
            }

            OnlineBankingPresenter.STAGE_TRUSTED_PROVIDER -> {
                mDescriptionTitle?.setText(R.string.OBRequirementsSEProviderTitle)

                val description = providerDetailText()

                val spannableString = SpannableStringBuilder(description)

                val termsClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Assigning intent here replaces the activity's own intent, so getIntent
                        // returns this link intent from now on.
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.saltedge.com/pages/end_user_license_terms"))
                        startActivity(intent)
                    }

                    // Not calling super keeps the default link styling out, so the title is drawn
                    // in blue with no underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.BLUE
                    }
                }

                val termTitle = getString(R.string.TermsTitle)

                // The length of the text before the first match is the title's start index. For
                // example, "Tap Continue to accept Terms" split on "Terms" gives a first part of
                // 23 characters, so the span covers 23 to 28. This only works if the formatted
                // text contains the title.
                val termsIndex = description.split(termTitle)[0].length

                spannableString.setSpan(termsClickableSpan, termsIndex, termsIndex + termTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                val privacyClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.saltedge.com/pages/privacy_policy"))
                        startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.BLUE
                    }
                }

                val privacyTitle = getString(R.string.PrivacyTitle)
                val privacyIndex = description.split(privacyTitle)[0].length

                spannableString.setSpan(privacyClickableSpan, privacyIndex, privacyIndex + privacyTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                mDescriptionText?.text = spannableString
                // Without LinkMovementMethod the text view would not send touches to the clickable
                // spans.
                mDescriptionText?.movementMethod = LinkMovementMethod.getInstance()
            }

            // This branch sets the same text without links, but it does not reset the movement
            // method that the trusted-provider stage may have set.
            OnlineBankingPresenter.STAGE_PROVIDER -> {
                mDescriptionTitle?.setText(R.string.OBRequirementsSEProviderTitle)
                mDescriptionText?.text = providerDetailText()
            }
        }
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()

        // The window gets a white background, and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR below draws dark
        // status bar icons so they stay visible on it.
        window.setBackgroundDrawable(themeManager.drawableForBackground(Color.WHITE))

        actionBar.hide()

        mContinueButton?.background = themeManager.drawableForButton(MPThemeManager.awsActiveColor(), 5f)
        mContinueButton?.setTextColor(Color.WHITE)

        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * Back does not finish the activity by itself; the presenter decides what happens.
     */
    override fun onBackPressed() {
        presenter.onBackButtonClick()
    }

    /**
     * Set result for caller and finish activity.
     * @param isOk true - result_ok, false - otherwise.
     */
    override fun setResultAndFinish(isOk: Boolean) {
        if (!isOk) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            setResult(Activity.RESULT_OK)
        }

        // setResult is called before finish so the chosen code reaches the caller.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The button is re-enabled whenever any started activity returns, whatever its request
        // code or result.
        mContinueButton?.isEnabled = true

        presenter.onActivityResult(requestCode, resultCode, data)

        // For the account-list and web flows, which share this request code, the result becomes
        // RESULT_OK whatever resultCode came back.
        if (requestCode == REQUEST_CODE_CONNECT_OR_SHOW_ACCOUNTS) {
            setResult(RESULT_OK)
        }
    }

    /**
     * The stage is configured first, then the provider title is set from the same model.
     */
    override fun update(model: OnlineBankingPresenter.Model) {
        configureStage(model.stage)

        mProviderTitle?.text = model.providerName
    }

    override fun startAWSRegistrationActivity() {
        // This also replaces the activity's own intent. The sign-in result comes back under
        // REQUEST_CODE_AWS_REGISTRATION.
        intent = Intent(this, SignInActivity::class.java)

        startActivityForResult(intent, REQUEST_CODE_AWS_REGISTRATION)
        overridePendingTransition(R.anim.transition_in_up, R.anim.transition_none)
    }

    /**
     * The dialog is configured through string-keyed arguments for the GOLD subscription type. It
     * reports back through onSubscriptionFragmentInteraction.
     */
    override fun showSubscriptionDialog() {
        val subscriptionsFragment = SubscriptionsDialogFragment()

        val arg = Bundle()
        arg.putInt("SubscriptionsDialogFragment.UnlockType", 0)
        arg.putSerializable("SubscriptionsDialogFragment.SubscriptionType", MPBillingManager.SubscriptionType.GOLD)
        subscriptionsFragment.arguments = arg

        subscriptionsFragment.show(supportFragmentManager, "SubscriptionsDialogFragment")
    }

    override fun onSubscriptionFragmentInteraction() {
        // Only a purchased GOLD subscription moves the presenter on; any other outcome of the
        // dialog does nothing.
        if (billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)) {
            presenter.onSubscriptionActivated()
        }
    }

    override fun disableContinueButton() {
        mContinueButton?.isEnabled = false
    }

    override fun enableContinueButton() {
        mContinueButton?.isEnabled = true
    }

    override fun showConnectionError() {
        // withResumed delays showing the dialog until the activity is resumed, because a fragment
        // transaction after state is saved would throw. The isFinishing check skips the dialog for
        // an activity that is closing.
        lifecycleScope.launch {
            lifecycle.withResumed {
                if (!isFinishing) {
                    val fragment = MPErrorDialogFragment()
                    fragment.setTitle(getString(R.string.ErrorDialogTitle))
                    fragment.setMessage(getString(R.string.GetCurrencyRateError))
                    fragment.show(supportFragmentManager, "MPErrorDialogFragment")
                }
            }
        }
    }

    override fun startAccountsActivity(providerUID: String?) {
        log("{startAccountsActivity} for $providerUID")

        val intent = Intent(this, AccountListActivity::class.java)
        intent.putExtra("AccountListActivity.ProviderUID", providerUID)
        // The balance id extra is only added when the presenter has one, so the receiver sees it
        // as absent otherwise.
        if (presenter.balancePK != null) {
            intent.putExtra("AccountListActivity.BalanceId", presenter.balancePK)
        }

        startActivityForResult(intent, REQUEST_CODE_CONNECT_OR_SHOW_ACCOUNTS)
    }

    /**
     * The balance id goes under the AccountListActivity key here too. This launch uses the same
     * request code as the account list, so onActivityResult treats both in the same way.
     */
    override fun startWebActivity(url: String?, providerUID: String?, isProviderOAuth: Boolean, @WebActivity.SessionType sessionType: Int) {
        intent = Intent(this, WebActivity::class.java)
        intent.putExtra("WebActivity.LoadUrl", url)
        intent.putExtra("WebActivity.ProviderUID", providerUID)
        intent.putExtra("WebActivity.IsNeedOpenInBrowser", isProviderOAuth)
        intent.putExtra("WebActivity.Type", sessionType)
        if (presenter.balancePK != null) {
            intent.putExtra("AccountListActivity.BalanceId", presenter.balancePK)
        }

        startActivityForResult(intent, REQUEST_CODE_CONNECT_OR_SHOW_ACCOUNTS)
        overridePendingTransition(R.anim.transition_in_up, R.anim.transition_none)
    }

    /**
     * The request codes tell apart which launched activity is reporting back in onActivityResult.
     */
    companion object {
        const val REQUEST_CODE_AWS_REGISTRATION = 1001
        const val REQUEST_CODE_CONNECT_OR_SHOW_ACCOUNTS = 1004
    }
}
