/*
 * Shows a scrolling list of what's-new messages in a RecyclerView. init reads the modal flag and
 * sets up the bar buttons. It then fills newsList with a version header, a compose message and a
 * privacy-and-terms message whose two link texts are made clickable, and listens on the balances
 * event channel to rebind the list. The inner ListViewAdapter draws each newsList entry with theme
 * colours. Whether the screen is modal decides which bar button shows and whether closing slides
 * the screen down; subclasses supply handleLinkClick for links inside HTML text set with
 * setTextViewHTML.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ar.core.ArCoreApk;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.utils.MPKotlinUtilsKt;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.recyclerView.TextViewListItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import javax.inject.Inject;

public abstract class WhatsNewActivityBase extends Hilt_WhatsNewActivityBase implements Observer {

    public static final String CURRENT_WHATS_NEW_ID = "WhatsNewPrivacyPolicy";

    /**
     * Intent extra key read in init; when the extra is absent the screen is treated as non-modal.
     */
    public static final String PARAM_IS_MODAL = "com.jaltenia.moneypro.whats_new_activity.is_modal";

    protected static final int REQUEST_CODE_AWS_AUTHORIZATION = 1002;
    protected static final int REQUEST_CODE_AWS_REGISTRATION = 1001;
    protected static final int REQUEST_CODE_AWS_RESTORE_PASSWORD = 1003;

    private ListViewAdapter mListViewAdapter;
    @Inject IEventProviderJava eventProvider;
    /**
     * Built in init and read by the adapter by index; entries may be plain strings or spanned text
     * with clickable ranges.
     */
    protected List<CharSequence> newsList;
    private boolean isModal = false;

    @Override
    protected int contentViewId() {
        return R.layout.activity_whats_new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCustomTitle(R.string.WhatsNewTitle);

        // Read before the bar buttons are configured, since both configure methods branch on
        // isModal.
        isModal = getIntent().getBooleanExtra(PARAM_IS_MODAL, false);
        configureLeftBarButton();
        configureRightBarButton();

        RecyclerView listView = findViewById(R.id.list_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(mListViewAdapter = new ListViewAdapter());

        newsList = new ArrayList<>();
        // The header resource is formatted with the app version string as its argument.
        newsList.add(getString(R.string.WhatsNewHeader, MPKotlinUtilsKt.version()));
        newsList.add(getString(R.string.WhatsNewCompose));

        // Add a link to the privacy policy and terms and conditions
        String privacyPolicyAndTermsMessage = getString(R.string.WhatsNewPrivacyPolicy) + " " + getString(R.string.TermsAndPrivacyText, "https://vendor.example/privacy", "https://vendor.example/terms");
        // Wrapping the message in a SpannableString lets click spans attach to exact character
        // ranges.
        SpannableString spannableString = new SpannableString(privacyPolicyAndTermsMessage);
        // indexOf gives the first occurrence of each link text. For a 30-character link starting
        // at index 40, the span covers index 40 up to but not including 70.
        int privacyLinkStartIndex = privacyPolicyAndTermsMessage.indexOf("https://vendor.example/privacy");
        int termsLinkStartIndex = privacyPolicyAndTermsMessage.indexOf("https://vendor.example/terms");

        // Privacy Policy Link
        ClickableSpan privacyPolicyClickableSpan = new ClickableSpan() {
            // Opens the link with an ACTION_VIEW intent through the tapped view's context.
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/privacy"));
                widget.getContext().startActivity(intent);
            }

            // Keeps the superclass link styling and sets the underline explicitly.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // Terms and Conditions Link
        ClickableSpan termsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/terms"));
                widget.getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the link outside the span.
        spannableString.setSpan(privacyPolicyClickableSpan, privacyLinkStartIndex, privacyLinkStartIndex + "https://vendor.example/privacy".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(termsClickableSpan, termsLinkStartIndex, termsLinkStartIndex + "https://vendor.example/terms".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        newsList.add(spannableString);

        // Any event on the balances channel rebinds every row; the lambda returns null as the
        // listener's required result.
        eventProvider.subscribe(MPEventBus.Channel.BalancesEventChannel.INSTANCE, event -> {
            mListViewAdapter.notifyDataSetChanged();
            return null;
        });
    }

    /**
     * Builds the MFA help text as HTML by formatting three anchors into the MFAHelpText resource,
     * the settings anchor with an empty href. Newlines become line-break tags because HTML parsing
     * would otherwise collapse them into spaces.
     */
    private String getMFAString() {
        String htmlSettings = String.format("<a href=''>%s</a>", getString(R.string.MFAHelpSettingsNow));
        String htmlMFA = String.format("<a href='%s'>%s</a>", getString(R.string.MFAHelpLink), getString(R.string.MFATitle));
        String htmlHelp = String.format("<a href='%s'>%s</a>", getString(R.string.HelpiPhoneLink), getString(R.string.MFAHelpGuideLinkText));
        String strMFAHelp = getString(R.string.MFAHelpText, htmlSettings, htmlMFA, htmlHelp).replace("\n", "<br/>");
        return strMFAHelp;
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();

        // INVISIBLE, not GONE, keeps the button's space in the bar while a modal screen hides the
        // back arrow.
        if(isModal) {
            actionBarViewHolder.setLeftBarButtonVisibility(View.INVISIBLE);
        } else {
            actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
            actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
        }
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();

        // Only a modal screen shows the Close text button on the right.
        if(isModal) {
            actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
            actionBarViewHolder.setRightBarButtonText(R.string.CloseButtonTitle);
        } else {
            actionBarViewHolder.setRightBarButtonVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onLeftBarButtonClick(View v) {
        this.finish();
    }

    @Override
    protected void onRightBarButtonClick(View v) {
        // Called right after finish so this screen exits sliding down while the screen beneath
        // shows no animation.
        this.finish();
        overridePendingTransition(R.anim.transition_none, R.anim.transition_out_down);
    }

    @Override
    public void onBackPressed() {
        this.finish();

        // Non-modal screens keep the default back transition; only modal ones slide down, matching
        // the Close button.
        if(isModal) {
            overridePendingTransition(R.anim.transition_none, R.anim.transition_out_down);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Rebinds all rows after any returned result; request and result codes are not inspected.
        mListViewAdapter.notifyDataSetChanged();
    }

    private void checkARAvailability() {
        // Call checkAvailability() to request a check for whether ARCore
        // is currently supported and installed.
        ArCoreApk.Availability availability;
        availability = ArCoreApk.getInstance().checkAvailability(this);
        if (availability.isTransient()) {
            // Re-query at 5Hz while compatibility is checked in the background.
            new Handler().postDelayed(this::checkARAvailability, 200);
        }

        if (availability.isSupported()) {
            newsList.add(getString(R.string.WhatsNewAR));
        } else { // The device is unsupported or unknown.
            newsList.add(getString(R.string.WhatsNewBugsAndPerfomance));
        }
    }

    /**
     * Receives the URL of each anchor that setTextViewHTML has turned into a ClickableSpan.
     */
    abstract protected void handleLinkClick(String url);

    /**
     * Swaps a URLSpan for a ClickableSpan over the same range with the same flags, so a tap calls
     * handleLinkClick instead of the URLSpan's own handling. Start, end and flags are read before
     * removeSpan, after which the span's positions are no longer available.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);

        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                handleLinkClick(span.getURL());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    protected void setTextViewHTML(TextView textView, String html) {
        // Html.fromHtml turns anchors into URLSpans; copying the result into a
        // SpannableStringBuilder makes them replaceable.
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for(URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        textView.setText(strBuilder);
        // LinkMovementMethod routes taps on the TextView to its ClickableSpans; without it the
        // rewritten links would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private String getStringResourceByName(String aString)
    {
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(aString, "string", packageName);
        String resString = getString(resId);
        return resString;
    }

    /**
     * Single view type; every row is a TextViewListItemViewHolder built from list_item_textview
     * and themed by the activity's theme manager.
     */
    private class ListViewAdapter extends RecyclerView.Adapter<TextViewListItemViewHolder> {
        @Override
        public TextViewListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TextViewListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_textview, parent, false), null, themeManager);
        }

        @Override
        public void onBindViewHolder(TextViewListItemViewHolder holder, int position) {
            // Density converts the 16 dp bottom padding to pixels, so a density of 2.0 gives 32
            // px; the top padding of 10 is passed unscaled.
            float scale = getResources().getDisplayMetrics().density;
            CharSequence textMessage = newsList.get(position);

            holder.applyCurrentTheme();
            holder.setText(textMessage);
            holder.setGravity(Gravity.LEFT);
            holder.setTextColor(themeManager.colorTint());
            holder.setTextSize(15);
            holder.setPadding(0, 10, 0, (int) (16 * scale));

            // Only the second row, the compose message, gets link handling. If its text is empty,
            // the MFA help HTML is shown in its place with links routed to handleLinkClick;
            // otherwise the holder just enables links in the existing text.
            if (position == 1) {
                if (TextUtils.isEmpty(textMessage)) {
                    setTextViewHTML(holder.getTextView(), getMFAString());
                }
                else {
                    holder.setLinksClickable();
                }
            }
        }

        @Override
        public int getItemCount() {
            return newsList.size();
        }
    }
}
