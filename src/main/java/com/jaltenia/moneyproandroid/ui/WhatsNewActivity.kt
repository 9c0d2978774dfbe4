/*
 * Shows a scrollable list of release notes whose first entry is a header carrying the app version
 * and whose second entry can become help text with tappable links. onCreate reads the modal flag,
 * sets up the bar buttons from it, builds an inline adapter over newsList, and starts a coroutine
 * that redraws the list on each balances event until onDestroy cancels it. Link taps are rerouted
 * through handleLinkClick, which opens an external viewer or leads to sign-in or profile settings,
 * and onActivityResult continues that flow once sign-in returns.
 */
package com.jaltenia.moneyproandroid.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.utils.version
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.recyclerView.TextViewListItemViewHolder
import com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity.AWSProfileSettingsActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInActivity

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList
import java.util.Observable
import java.util.Observer

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

import onlineBanking.logic.MPOnlineBankingBalanceLogic
import onlineBanking.objects.MPOBProvider
import onlineBanking.utils.OnlineBankingUtils

import sync.logic.auth.IAWSSignInInfoProvider

@AndroidEntryPoint
class WhatsNewActivity : Hilt_WhatsNewActivity(), Observer {

    /**
     * Read from the launching intent in onCreate, before the bar buttons are configured, because
     * both configure methods and both close paths branch on it.
     */
    private var isModal: Boolean = false
    /**
     * Holds the balances subscription so onDestroy can cancel it, which stops the coroutine from
     * touching the adapter after the screen is gone.
     */
    private var balancesJob: Job? = null
    /**
     * Set only in onCreate, so calling notifyDataSetChanged on it before then throws because the
     * lateinit property is still uninitialized.
     */
    lateinit var mListViewAdapter: RecyclerView.Adapter<TextViewListItemViewHolder>
    private lateinit var newsList: MutableList<CharSequence>

    @Inject lateinit var onlineBalanceLogic: MPOnlineBankingBalanceLogic

    @Inject lateinit var accountProvider: IAWSSignInInfoProvider

    @Inject lateinit var eventProvider: IEventProvider

    companion object {
        const val CURRENT_WHATS_NEW_ID = "WhatsNewPrivacyPolicy"
        /**
         * Intent extra key, and a missing extra counts as non-modal.
         */
        const val PARAM_IS_MODAL = "com.jaltenia.moneypro.whats_new_activity.is_modal"
        /**
         * Lets onActivityResult recognise the return from the sign-in screen that
         * openAccountSettings starts.
         */
        const val REQUEST_CODE_AWS_REGISTRATION = 1001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_whats_new)
        setCustomTitle(R.string.WhatsNewTitle)

        // This must run before configureLeftBarButton and configureRightBarButton, or they would
        // still see the default false.
        isModal = intent.getBooleanExtra(PARAM_IS_MODAL, false)

        configureLeftBarButton()
        configureRightBarButton()

        val recyclerView: RecyclerView = findViewById(R.id.list_view)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        newsList = mutableListOf()

        // The header is formatted with the current version, and the list holds exactly two
        // entries, so the position 1 branch in onBindViewHolder always refers to the second one.
        newsList.add(getString(R.string.WhatsNewHeader, version()))
        newsList.add(getString(R.string.AndroidWidgetsWN))
        mListViewAdapter =
                object : RecyclerView.Adapter<TextViewListItemViewHolder>() {
                    override fun onCreateViewHolder(
                            parent: ViewGroup,
                            viewType: Int
                    ): TextViewListItemViewHolder {
                        val view = layoutInflater.inflate(R.layout.list_item_textview, parent, false)
                        return TextViewListItemViewHolder(view, null, themeManager)
                    }

                    override fun getItemCount(): Int {
                        return newsList.size
                    }

                    override fun onBindViewHolder(holder: TextViewListItemViewHolder, position: Int) {
                        val scale = resources.displayMetrics.density
                        val item = newsList[position]
                        holder.applyCurrentTheme()

                        holder.setText(item)
                        holder.setGravity(Gravity.LEFT)
                        holder.setTextColor(themeManager.colorTint())
                        holder.setTextSize(15f)
                        // Top padding is a raw 10 pixels, while the bottom is 16 scaled by
                        // density, so on a 2.0 density screen it becomes 32 pixels.
                        holder.setPadding(0, 10, 0, (16f * scale).toInt())

                        // An empty second item is filled with the MFA help text and its links
                        if (position == 1) {
                            if (TextUtils.isEmpty(item)) {
                                setTextViewHTML(holder.getTextView(), getMFAString())
                            } else {
                                // A non-empty second entry keeps its own text, and only its
                                // existing links are made tappable.
                                holder.setLinksClickable()
                            }
                        }
                    }
                }
        recyclerView.adapter = mListViewAdapter

        // collectLatest cancels the previous block if a new balances event arrives first, and each
        // event rebinds every row.
        balancesJob = CoroutineScope(Dispatchers.Main).launch {
            eventProvider.subscribe(MPEventBus.Channel.BalancesEventChannel).collectLatest {
                mListViewAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so no notification reaches the adapter during teardown.
        balancesJob?.cancel()
        balancesJob = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        finish()
        if (isModal) {
            // Only a modal screen gets the slide-down exit, which mirrors the slide-up entry used
            // in openAccountSettings.
            overridePendingTransition(R.anim.transition_none, R.anim.transition_out_down)
        }
    }

    override fun onLeftBarButtonClick(v: View?) {
        // Closes with the default transition, because in modal mode this button is hidden and the
        // right button closes instead.
        finish()
    }

    override fun onRightBarButtonClick(v: View?) {
        finish()
        if (isModal) {
            overridePendingTransition(R.anim.transition_none, R.anim.transition_out_down)
        }
    }

    override fun configureLeftBarButton() {
        super.configureLeftBarButton()
        // INVISIBLE rather than GONE, so the button keeps its space in the bar.
        actionBarViewHolder.setLeftBarButtonVisibility(if (isModal) View.INVISIBLE else View.VISIBLE)
        if (!isModal) {
            actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon())
        }
    }

    override fun configureRightBarButton() {
        super.configureRightBarButton()
        // The right bar button is shown, titled Close, only in modal mode.
        if (isModal) {
            actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE)
            actionBarViewHolder.setRightBarButtonText(R.string.CloseButtonTitle)
        } else actionBarViewHolder.setRightBarButtonVisibility(View.INVISIBLE)
    }

    // Replaces a URL span with a clickable span that is routed through handleLinkClick
    private fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        // Keeps the original span's start, end and flags, so the new span covers exactly the same
        // text.
        val clickable: ClickableSpan =
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        handleLinkClick(span.url)
                    }
                }
        strBuilder.setSpan(clickable, start, end, flags)
        // Removing the URLSpan, which is itself a ClickableSpan, leaves only the replacement to
        // take the tap.
        strBuilder.removeSpan(span)
    }

    private fun setTextViewHTML(text: TextView, html: String) {
        // Html.fromHtml turns each anchor into a URLSpan, which the loop below then replaces.
        val sequence: CharSequence = Html.fromHtml(html)
        val strBuilder = SpannableStringBuilder(sequence)
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)

        for (span in urls) {
            makeLinkClickable(strBuilder, span)
        }
        text.text = strBuilder
        // Without LinkMovementMethod, the clickable spans would be drawn but taps would not reach
        // their onClick.
        text.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The first anchor has no target, so handleLinkClick sends a tap on it to openAccountSettings,
     * while the other two open their linked pages.
     */
    private fun getMFAString(): String {
        var str =
                getString(
                        R.string.MFAHelpText,
                        "<a href=''>" + getString(R.string.MFAHelpSettingsNow) + "</a>",
                        "<a href='" +
                                getString(R.string.MFAHelpLink) +
                                "'>" +
                                getString(R.string.MFATitle) +
                                "</a>",
                        "<a href='" +
                                getString(R.string.HelpiPhoneLink) +
                                "'>" +
                                getString(R.string.MFAHelpGuideLinkText) +
                                "</a>"
                )
        // Html.fromHtml treats newlines as ordinary whitespace, so each one is turned into a break
        // tag to keep line breaks.
        str = str.replace("\n", "<br/>")
        return str
    }

    private fun openAccountSettings() {
        val user = accountProvider.currentUser
        // With no signed-in user, the sign-in screen opens for a result, and otherwise the profile
        // settings open directly.
        val intent = Intent(this, if (user == null) SignInActivity::class.java else AWSProfileSettingsActivity::class.java)
        if (user == null) {
            startActivityForResult(intent, REQUEST_CODE_AWS_REGISTRATION)
            overridePendingTransition(R.anim.transition_in_up, R.anim.transition_none)
        } else {
            startActivity(intent)
        }
    }

    // An empty link opens the account settings, any other link is opened externally
    fun handleLinkClick(url: String?) {
        // TextUtils.isEmpty is also true for null, so a missing URL opens the account settings as
        // well.
        if (TextUtils.isEmpty(url)) {
            openAccountSettings()
        } else {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result code is not checked, so a completed sign-in is detected only by a current
        // user now being present.
        if (requestCode == REQUEST_CODE_AWS_REGISTRATION && accountProvider.currentUser != null) {
            openAccountSettings()
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after every activity result, so the list redraws even when the request code does
        // not match.
        mListViewAdapter.notifyDataSetChanged()
    }

    override fun update(observable: Observable?, arg: Any?) {
        // Iterates over a copy, so changes to the online balances during the loop do not affect it.
        val balances = ArrayList(onlineBalanceLogic.getOnlineBalances())
        if (balances.isNotEmpty()) {
            for (balance in balances) {
                val balanceId = (balance as MPBalance).uniqueProviderId()
                val uniqueIds =
                        OnlineBankingUtils.splitUID(balanceId)!!
                val source = OnlineBankingUtils.getSourceForName(uniqueIds.first)
                // The loop stops at the first balance whose source is SaltedgePartners.
                if (MPOBProvider.Source.SaltedgePartners == source) {
                    break
                }
            }
        }
    }
}
