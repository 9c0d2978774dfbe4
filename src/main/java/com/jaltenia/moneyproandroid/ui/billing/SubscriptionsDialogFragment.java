/*
 * Shows a full-screen paywall dialog that sells either Plus or Gold subscriptions, chosen by the
 * caller's arguments. onCreateView builds a carousel of feature pages, a list of subscription
 * periods and a purchase button, then asks the billing manager for product details; the success
 * callback fills the period list and enables the button. The period list, the button and the
 * purchase flow all resolve the chosen product through selectedIndex, which indexes skuList, and
 * skuDetails, which matches that SKU against the fetched details. onResume jumps to the page for
 * the requested unlock type, and the AR page swaps in a looping background video with a white
 * title and close icon. A purchase or plan change that reports success logs analytics and
 * dismisses, and each dismissal notifies the hosting activity's Listener.
 */
package com.jaltenia.moneyproandroid.ui.billing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.billing.SubscriptionsPageOnlineBankingFragment;
import com.jaltenia.moneyproandroid.controls.MPPageControl;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPCachedPurchase;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductDetails;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPKotlinUtilsKt;
import com.jaltenia.moneyproandroid.logic.advertising.AdvertisingManager;
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.TextViewListItemViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import promo.MPPromoManager;

@AndroidEntryPoint
public class SubscriptionsDialogFragment extends Hilt_SubscriptionsDialogFragment {

    public static final String TAG = "SubscriptionsDialogFragment";

    /**
     * Bundle keys for the arguments: the subscription type picks Plus or Gold, the unlock type
     * picks the first page shown, and the ads flag shows the hide-offers switch.
     */
    public static final String PARAM_SOURCE = "SubscriptionsDialogFragment.Source";
    public static final String PARAM_UNLOCK_TYPE = "SubscriptionsDialogFragment.UnlockType";
    public static final String PARAM_SUBSCRIPTION_TYPE = "SubscriptionsDialogFragment.SubscriptionType";
    public static final String PARAM_IS_ADS = "SubscriptionsDialogFragment.IsAds";

    /**
     * Page identifiers stored in ViewPagerAdapter.pagesIds and passed as PARAM_UNLOCK_TYPE; they
     * are ids, not positions, because the page order depends on the plan type (for Gold,
     * UNLOCK_ONLINE_BANKING sits at position 0 and UNLOCK_SYNC at position 2).
     */
    public static final int UNLOCK_SYNC = 0;
    public static final int UNLOCK_FEATURES = 1;
    public static final int UNLOCK_ONLINE_BANKING = 2;
    public static final int UNLOCK_AR = 3;
    public static final int UNLOCK_GOALS = 4;

    private ViewPagerAdapter viewPagerAdapter;
    private ViewPager viewPager;
    private TextView titleTextView;
    private ImageButton cancelButton;
    private RecyclerView bottomRecyclerView;
    private MPPageControl pageControl;
    private View isNotShowView;
    private SwitchCompat isNotShowSwitch;

    /**
     * Overlay above the AR video that fades between opaque and transparent to cover or reveal it.
     */
    private View videForeground;
    private VideoView videoView;
    private RelativeLayout videoBackground;

    private RecyclerView typeSelector;
    private ListViewAdapter mListViewAdapter;
    private Button purchaseButton;

    @Inject
    BillingSettingUtils billingSettingUtils;
    @Inject
    ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder;
    @Inject
    AdvertisingManager advertisingManager;
    @Inject
    MPPromoManager promoManager;
    @Inject
    MPThemeManager themeManager;
    @Inject
    MPAnalyticManager analyticManager;
    @Inject
    ILogger logger;
    @Inject
    IExecutor executor;
    @Inject
    MPBillingManager billingManager;
    @Inject
    ICurrencyProvider currencyProvider;

    /**
     * SKUs for the chosen plan type; their order defines the period list positions and the meaning
     * of selectedIndex.
     */
    private String [] skuList;
    /**
     * Plus or Gold, read from the arguments in onCreateView, with Plus used when the argument
     * value is missing.
     */
    private MPBillingManager.SubscriptionType subscriptionType;

    /**
     * Hosting activity cast in onAttach and cleared in onDetach; notified from onDismiss.
     */
    private Listener mListener;

    /* IAP */
    private List<MPProductDetails> productDetails = new ArrayList<>();

    /**
     * Position in skuList of the highlighted period; starts at the billing manager's default index
     * for the plan type and changes when a row is tapped.
     */
    private int selectedIndex;

    /**
     * Cleared by a purchase tap so that the next onResume skips restarting the video once and then
     * sets the flag back to true.
     */
    private boolean needQuerySubscriptionsDetails = true;

    /**
     * Set from PARAM_IS_ADS in onResume; when true the hide-offers switch is shown and, if it is
     * checked on dismissal, ads are disabled.
     */
    private boolean isAds = false;

    /**
     * Must be implemented by the hosting activity; onAttach throws otherwise.
     */
    public interface Listener {
        void onSubscriptionFragmentInteraction();
    }

    public SubscriptionsDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Builds a plain Dialog with the full-screen style and no title bar; it throws when there is
     * no activity, because the dialog needs that context.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = getActivity();
        if (context == null) {
            throw new RuntimeException("null returned from getActivity()");
        }
        Dialog dialog = new Dialog(context, R.style.FullscreenDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Don't use the default dialog title
        return dialog;
    }

    /**
     * Copies the activity window's layout width and height onto the dialog window's attributes and
     * forces a non-fullscreen window. A missing dialog, window or activity is logged and leaves
     * the window untouched.
     */
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            logger.d(MPKotlinUtilsKt.tag(this), "null returned from getDialog()");
            return;
        }

        Window window = dialog.getWindow();
        Activity activity = getActivity();
        if (window == null) {
            logger.d(MPKotlinUtilsKt.tag(this), "null returned from getWindow()");
            return;
        }
        if (activity == null) {
            logger.d(MPKotlinUtilsKt.tag(this), "null returned from getActivity()");
            return;
        }

        window.getAttributes().width = activity.getWindow().getAttributes().width;
        window.getAttributes().height = activity.getWindow().getAttributes().height;
        window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Inflates the layout, reads the arguments, wires the pager, page control, period list,
     * purchase button, footer list and AR video, then starts the asynchronous product query.
     * Without an activity it returns the inflated layout without wiring any of it.
     */
    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_fragment_subscriptions, container);
        Activity activity = getActivity();
        if (activity == null) {
            logger.d(MPKotlinUtilsKt.tag(this), "ERROR! null fragment activity");
            return contentView;
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable subscriptionTypeSerializable = arguments.getSerializable(PARAM_SUBSCRIPTION_TYPE);
            // A missing argument value falls back to Plus.
            subscriptionType = (MPBillingManager.SubscriptionType) subscriptionTypeSerializable;
            if (subscriptionType == null) {
                subscriptionType = MPBillingManager.SubscriptionType.PLUS;
            }
        }

        // Logs the show event with the plan name; any type other than Plus is reported as GOLD.
        analyticManager.subscriptionIntroductoryOfferAction("A", subscriptionType == MPBillingManager.SubscriptionType.PLUS ? "PLUS" : "GOLD", null, "show");

        titleTextView = contentView.findViewById(R.id.title);
        titleTextView.setText(subscriptionType == MPBillingManager.SubscriptionType.GOLD ? R.string.MoneyProSubscriptionTypeGold : R.string.MoneyProSubscriptionTypePlus);

        viewPager = contentView.findViewById(R.id.view_pager);
        // The adapter reads subscriptionType in its constructor, so it must be created after the
        // arguments are parsed above.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // Swiping keeps the page control dots in step and animates the AR look in or out.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                pageControl.setCurrentPage(i);
                updateUIForAR(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        pageControl = contentView.findViewById(R.id.page_control);
        // The dot count equals the page list size, e.g. 5 for Gold before premium is bought and 1
        // for Plus after it.
        pageControl.setNumberOfPages(viewPagerAdapter.pagesIds.size());
        // With premium purchased the dots are hidden; for Plus only the sync page remains.
        if (billingManager.isPremiumPurchased()) {
            pageControl.setVisibility(View.INVISIBLE);
        }
        // Tapping the dots moves the pager, so the two controls follow each other in both
        // directions.
        pageControl.setOnValueChangeListener(() -> {
            viewPager.setCurrentItem(pageControl.getCurrentPage(), true);
            updateUIForAR(true);
        });

        isNotShowView = contentView.findViewById(R.id.dontShowView);
        ((TextView) contentView.findViewById(R.id.dontShowText)).setText(R.string.HideSpecOffers);
        isNotShowSwitch = contentView.findViewById(R.id.dontShowSwitch);

        // The period list shows no rows until product details arrive, because its item count is
        // zero while productDetails is empty.
        typeSelector = contentView.findViewById(R.id.type_selector);
        typeSelector.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListViewAdapter = new ListViewAdapter();
        typeSelector.setAdapter(mListViewAdapter);

        purchaseButton = contentView.findViewById(R.id.purchase_button);
        purchaseButton.setBackground(themeManager.drawableForButton(Color.argb(255, 8, 212, 147), 8));
        // Stays disabled until updatePurchaseButton finds details for the selected SKU.
        purchaseButton.setEnabled(false);
        purchaseButton.setAllCaps(false);
        purchaseButton.setTextSize(18);
        purchaseButton.setOnClickListener(purchaseButtonOnClickListener);

        cancelButton = contentView.findViewById(R.id.close_button);
        cancelButton.setOnClickListener(cancelButtonOnClickListener);

        bottomRecyclerView = contentView.findViewById(R.id.bottom_recycler_view);
        bottomRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        bottomRecyclerView.setAdapter(new BottomListViewAdapter());

        videoBackground = contentView.findViewById(R.id.video_view_container);
        videoView = contentView.findViewById(R.id.video_view);
        // Plays the bundled raw AR clip through an android.resource URI built from the package
        // name and the resource id.
        String videoURIPath = "android.resource://" + activity.getPackageName() + "/" + R.raw.ar_video;
        videoView.setVideoURI(Uri.parse(videoURIPath));
        // Restarting on completion makes the clip loop.
        videoView.setOnCompletionListener(mediaPlayer -> videoView.start());
        videForeground = contentView.findViewById(R.id.video_foreground);

        // The plan type selects both the SKU array and its default selection; selectedIndex must
        // stay below skuList.length because skuDetails indexes the array directly.
        if (subscriptionType == MPBillingManager.SubscriptionType.GOLD) {
            skuList = billingManager.getGetGoldSKUList();
            selectedIndex = billingManager.goldDefaultIndex();
        } else {
            skuList = billingManager.getGetPlusSKUList();
            selectedIndex = billingManager.plusDefaultIndex();
        }

        // Runs asynchronously; on success the callback copies the details into productDetails,
        // rebinds the period rows and recomputes the button. On failure an error alert appears and
        // the button stays disabled, since no details can be found.
        billingManager.querySubscriptionDetailsForJava(skuList, new MPBillingManager.QuerySubscriptionDetailsCallback() {
            @Override
            public void onSuccess(@NonNull List<MPProductDetails> details) {
                productDetails = new ArrayList<>(details);
                mListViewAdapter.notifyDataSetChanged();
                updatePurchaseButton();
            }

            @Override
            public void onFailure(@NonNull Throwable throwable) {
                showError();
                updatePurchaseButton();
            }
        });

        return contentView;
    }

    /**
     * Pressing OK also dismisses the subscription dialog, since nothing can be bought without
     * product details.
     */
    private void showError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        builder.setTitle(R.string.ErrorDialogTitle);
        builder.setMessage(R.string.StoreErrorMessage);
        builder.setPositiveButton(R.string.OkButtonTitle, (dialog, which) -> dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // State is intentionally not saved
    }

    /**
     * Each resume reapplies the start page from the arguments, so a page the user swiped to is
     * reset whenever the dialog resumes. The same index goes to the page control, then the AR look
     * is applied without animation.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle arguments = getArguments();
        if (arguments != null) {
            int unlockType = arguments.getInt(PARAM_UNLOCK_TYPE, UNLOCK_SYNC);
            // indexForUnlockType maps the page id to its position; an id absent from the list,
            // such as UNLOCK_AR for Plus, falls back to page 0.
            viewPager.setCurrentItem(indexForUnlockType(unlockType));
            pageControl.setCurrentPage(indexForUnlockType(unlockType));
            isAds = arguments.getBoolean(PARAM_IS_ADS, false);
            updateUIForAR(false);
        }
        // isAds keeps its default false when there are no arguments, which hides the switch.
        if (isAds) {
            isNotShowView.setVisibility(View.VISIBLE);
        } else {
            isNotShowView.setVisibility(View.GONE);
        }

        // After a purchase tap the video is not restarted on this one resume; on any other resume
        // playback is started.
        if (!needQuerySubscriptionsDetails) {
            needQuerySubscriptionsDetails = true;
            return;
        } else {
            videoView.start();
        }
    }

    /**
     * Switches between the AR look (visible looping video, transparent overlay, white shadowed
     * title, white close icon) and the normal look (hidden stopped video, opaque overlay, black
     * unshadowed title, dark close icon), depending on whether the current page id is UNLOCK_AR.
     * With animate, the overlay fades out over 500 ms to reveal the video or in over 300 ms to
     * cover it; without it, the same end state is set at once.
     */
    private void updateUIForAR(boolean animate) {
        if (animate) {
            if (viewPagerAdapter.pagesIds.get(viewPager.getCurrentItem()) == UNLOCK_AR) {
                videoBackground.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                // Playback starts from a 10 ms posted delay rather than immediately after the
                // views are made visible.
                new Handler().postDelayed(() -> videoView.start(), 10);
                // View.animate() returns the same animator each time, so passing null removes the
                // hide-and-stop listener a previous fade-in may have left, and this reveal does
                // not hide the video when it ends.
                videForeground.animate().alpha(0).setDuration(500).setListener(null);
                titleTextView.setTextColor(Color.WHITE);
                titleTextView.setShadowLayer(2, 0, -1, Color.BLACK);
                cancelButton.setImageDrawable(themeManager.getDrawableTinted(R.drawable.ic_close, MPThemeManager.whiteColorsForButton()));
            } else {
                // The video is hidden and stopped only after the overlay fully covers it, so the
                // cut is not visible.
                videForeground.animate().alpha(1).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        videoBackground.setVisibility(View.GONE);
                        videoView.setVisibility(View.GONE);
                        videoView.stopPlayback();
                    }
                });
                titleTextView.setTextColor(Color.parseColor("#000000"));
                titleTextView.setShadowLayer(0, 0, 0, 0);
                cancelButton.setImageDrawable(themeManager.getDrawableTinted(R.drawable.ic_close, MPThemeManager.darkColorsForButton()));
            }
        } else {
            if (viewPagerAdapter.pagesIds.get(viewPager.getCurrentItem()) == UNLOCK_AR) {
                videoBackground.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.VISIBLE);
                new Handler().postDelayed(() -> videoView.start(), 10);
                videForeground.setAlpha(0);
                titleTextView.setTextColor(Color.WHITE);
                titleTextView.setShadowLayer(2, 0, -1, Color.BLACK);
                cancelButton.setImageDrawable(themeManager.getDrawableTinted(R.drawable.ic_close, MPThemeManager.whiteColorsForButton()));
            } else {
                videoBackground.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                videoView.stopPlayback();
                videForeground.setAlpha(1);
                titleTextView.setTextColor(Color.parseColor("#000000"));
                titleTextView.setShadowLayer(0, 0, 0, 0);
                cancelButton.setImageDrawable(themeManager.getDrawableTinted(R.drawable.ic_close, MPThemeManager.darkColorsForButton()));
            }
        }
    }

    // recognize need show trial period for subscription selected in place of time selector
    private void updatePurchaseButton()
    {
        // Sets the button text and enabled state for the selected period: disabled when that
        // product is the current subscription, labelled with trial info when an introductory offer
        // applies, and otherwise enabled whenever details for the selected SKU exist.
        Log.d(TAG, "{updatePurchaseButton} start");
        purchaseButton.setText(R.string.SubscribeNowButtonTitle);

        MPCachedPurchase purchase = billingManager.getCurrentSubscription();
        MPProductDetails productDetail = skuDetails(selectedIndex);
        // Only an exact product id match disables the button, so another period of the same plan
        // stays purchasable as a plan change.
        if (purchase != null && productDetail != null && purchase.getProductId().equals(productDetail.getId())) {
            Log.d(TAG, "{updatePurchaseButton} purchase is already purchased (" + purchase.getProductId() + ")");
            purchaseButton.setEnabled(false);
            return;
        }

        if (productDetail != null && productDetail.getFreeTrialOffer() != null) {
            logger.d(TAG,"{updatePurchaseButton} purchase contains free trial info " + productDetail.getFreeTrialOffer().getPeriod());
            // Trial text needs the billing manager to allow an introductory offer for this SKU,
            // plus either a non-empty trial period or a plan with exactly one SKU; e.g. a
            // one-element skuList shows trial text even with an empty period.
            if (billingManager.needShowIntroductoryOfferForSKU(productDetail.getId()) && (!productDetail.getFreeTrialOffer().getPeriod().isEmpty() || skuList.length == 1)) {
                purchaseButton.setText(productDetail.getTrialInfo(requireContext()));
            } else {
                logger.d(MPKotlinUtilsKt.tag(this), "{updatePurchaseButton} warning (" + skuList.length + ")");
            }
        } else {
            logger.d(MPKotlinUtilsKt.tag(this), "{updatePurchaseButton} no free trial");
        }
        logger.d(MPKotlinUtilsKt.tag(this), "{updatePurchaseButton} details is null: " + (productDetail != null));
        // Enabled purely on whether details exist, so a failed or empty query leaves the button
        // disabled.
        purchaseButton.setEnabled(productDetail != null);
    }

    /**
     * The hosting context must implement Listener; any other host throws at attach time.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            mListener = (Listener) context;
        } else {
            throw new RuntimeException(context + " must implement SubscriptionsDialogFragment.Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Runs for every dismissal (close button, purchase, error alert). It applies the hide-offers
     * choice only when the ads variant was shown, notifies the listener and stops the video.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (isAds && isNotShowSwitch.isChecked()) {
            advertisingManager.disableAds();
        }
        if (mListener != null) {
            mListener.onSubscriptionFragmentInteraction();
        }
        videoView.stopPlayback();
    }

    /**
     * Resolves the product for a list position by the SKU at that index in skuList, so the order
     * of productDetails does not matter. It returns null when no details have loaded or the SKU is
     * absent; e.g. skuList [a, b, c] with details [c, a] gives null for position 1.
     */
    private MPProductDetails skuDetails(int i) {
            if (productDetails == null || productDetails.isEmpty()) {
                return null;
            }

        // i must be a valid index into skuList; an index past its end throws.
        String sku = skuList[i];

        for (MPProductDetails details : productDetails) {
            if (TextUtils.equals(sku, details.getId())) {
                return details;
            }
        }
        return null;
    }

    /**
     * Returns the pager position of the page with the given id, or 0 when the id is not in the
     * list; e.g. UNLOCK_SYNC maps to 2 for Gold and to 0 for Plus.
     */
    private int indexForUnlockType(int unlockType) {
        for (Integer pageId : viewPagerAdapter.pagesIds) {
            if (pageId == unlockType) {
                return viewPagerAdapter.pagesIds.indexOf(pageId);
            }
        }
        return 0;
    }

    /**
     * Builds the page order once, from the plan type and the premium state. Gold shows online
     * banking, goals, sync, features (only without premium) and AR; Plus shows sync and features
     * (only without premium). getItem creates each page from its id.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Page ids in display order; read by the page control, indexForUnlockType and
         * updateUIForAR, and not changed after construction.
         */
        private final ArrayList<Integer> pagesIds = new ArrayList<>();

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            if (subscriptionType == MPBillingManager.SubscriptionType.GOLD) {
                pagesIds.add(UNLOCK_ONLINE_BANKING);
                pagesIds.add(UNLOCK_GOALS);
            }
            pagesIds.add(UNLOCK_SYNC);
            if (!billingManager.isPremiumPurchased()) {
                pagesIds.add(UNLOCK_FEATURES);
            }
            if (subscriptionType == MPBillingManager.SubscriptionType.GOLD) {
                pagesIds.add(UNLOCK_AR);
            }
        }

        @Override
        public int getCount() {
            return pagesIds.size();
        }

        @Override
        public @NonNull Fragment getItem(int position) {
            Fragment fragment = null;
            // An id without a matching case leaves fragment null; that case is handled below.
            switch (pagesIds.get(position)) {
                case UNLOCK_SYNC:
                    fragment = SubscriptionsPageSyncFragment.newInstance();
                    break;
                case UNLOCK_FEATURES:
                    fragment = SubscriptionsPageFeaturesFragment.newInstance();
                    break;
                case UNLOCK_ONLINE_BANKING:
                    fragment = SubscriptionsPageOnlineBankingFragment.newInstance();
                    break;
                case UNLOCK_AR:
                    fragment = SubscriptionsPageARFragment.newInstance();
                    break;
                case UNLOCK_GOALS:
                    fragment = SubscriptionsGoalsDialogFragment.Companion.newInstance();
            }
            // Falls back to an empty DialogFragment so getItem keeps its non-null contract.
            if (fragment == null) {
                fragment = new DialogFragment();
                logger.d(MPKotlinUtilsKt.tag(this), "null aws.fragment");
            }

            return fragment;
        }
    }

    /**
     * Closing only dismisses; the cleanup and the listener call happen in onDismiss.
     */
    final private View.OnClickListener cancelButtonOnClickListener = v -> dismiss();
    final private View.OnClickListener restorePurchasesButtonOnClickListener = v -> {
    };

    /**
     * Starts the store flow for the selected product: logs the tap, maps known Gold SKUs to promo
     * event names, then either changes the existing subscription using its purchase token or
     * starts a new purchase. Both paths call actionAfterPurchase only when the callback reports
     * success.
     */
    final private View.OnClickListener purchaseButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cleared before any early return, so the next onResume skips the video restart even
            // if nothing is bought.
            needQuerySubscriptionsDetails = false;
            MPProductDetails details = skuDetails(selectedIndex);
            if (details == null) {
                return;
            }
            String sku = details.getId();
            analyticManager.subscriptionIntroductoryOfferAction("A", subscriptionType == MPBillingManager.SubscriptionType.PLUS ? "PLUS" : "GOLD", details, "subscribeButton");
            if (subscriptionType == MPBillingManager.SubscriptionType.GOLD) {
                // Any Gold SKU outside the three listed leaves the event name empty.
                String analytic = "";
                switch (sku) {
                    case "com.jaltenia.moneyproandroid.subscription_gold_1":
                        analytic = "btContinue_1mo";
                        break;
                    case "com.jaltenia.moneyproandroid.subscription_gold_6":
                        analytic = "btContinue_6mo";
                        break;
                    case "com.jaltenia.moneyproandroid.subscription_gold_12":
                        analytic = "btContinue_12mo";
                        break;
                }
                promoManager.sendAnalyticIfNeeded(analytic);
            }

            MPCachedPurchase subscription = billingManager.getCurrentSubscription();
            FragmentActivity activity = getActivity();
            if (activity == null) {
                logger.d(MPKotlinUtilsKt.tag(this), "null aws.activity returned from getActivity()");
                return;
            }

            // An active subscription is switched to the new SKU using its purchase token instead
            // of being bought a second time.
            if (subscription != null) {
                billingManager.changeSubscriptionJava(activity, sku, subscription.getPurchaseToken(), b -> {
                            if (b) {
                                actionAfterPurchase(details, sku);
                            }
                            // The callback must return a value, so it returns null after acting on
                            // the success flag.
                            return null;
                        });
            } else {
                billingManager.purchaseSubscriptionJava(activity, sku, b -> {
                            if (b) {
                                actionAfterPurchase(details, sku);
                            }
                            return null;
                        });
            }
        }
    };

    /**
     * Runs after a successful purchase or change: logs the activation and, for Gold, also sends
     * the matching promo event and records the current date with the product through
     * billingSettingUtils. The dismiss is posted 100 ms later rather than called directly.
     */
    private void actionAfterPurchase(MPProductDetails details, String SKU) {
        analyticManager.subscriptionIntroductoryOfferAction("A", subscriptionType == MPBillingManager.SubscriptionType.PLUS ? "PLUS" : "GOLD", details, "subscriptionActivated");
        if (subscriptionType == MPBillingManager.SubscriptionType.GOLD) {
            String analytic = "";
            switch (SKU) {
                case "com.jaltenia.moneyproandroid.subscription_gold_1":
                    analytic = "activated_1mo";
                    break;
                case "com.jaltenia.moneyproandroid.subscription_gold_6":
                    analytic = "activated_6mo";
                    break;
                case "com.jaltenia.moneyproandroid.subscription_gold_12":
                    analytic = "activated_12mo";
                    break;
            }

            promoManager.sendAnalyticIfNeeded(analytic);
            billingSettingUtils.rememberSubscriptionPurchaseDate(new Date(), details, "", SKU);
        }
        new Handler().postDelayed(this::dismiss, 100);
    }

    /**
     * Lists the plan's periods, one row per SKU once any details exist. It uses a single-period
     * row when the plan has exactly one SKU and selectable rows otherwise.
     */
    private class ListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final static int TYPE_SINGLE = 0;
        private final static int TYPE_MULTIPLY = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_SINGLE) {
                // Both row types share the same tap handler: the tapped adapter position becomes
                // selectedIndex, all rows rebind to move the highlight, and the button is
                // recomputed. A tap that reports NO_POSITION, such as on a row being removed, is
                // ignored.
                return new SubscriptionSinglePeriodListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_subscription_single_period, parent, false), (v) -> {
                    int position = typeSelector.getChildAdapterPosition(v);
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedIndex = position;
                    mListViewAdapter.notifyDataSetChanged();
                    updatePurchaseButton();
                }, requireContext(), themeManager, billingManager, currencyProvider);
            } else {
                SubscriptionPeriodListItemViewHolder viewHolder = new SubscriptionPeriodListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_subscription_period, parent, false), (v) -> {
                    int position = typeSelector.getChildAdapterPosition(v);
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedIndex = position;
                    mListViewAdapter.notifyDataSetChanged();
                    updatePurchaseButton();
                }, requireContext(), themeManager, billingManager, currencyProvider);
                return viewHolder;
            }

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Rows receive null details for SKUs the query did not return; only the multi-period
            // rows get a selected flag, since a single-period list has just one row.
            if (getItemViewType(position) == TYPE_SINGLE) {
                ((SubscriptionSinglePeriodListItemViewHolder) holder).load(skuDetails(position));
            } else if (getItemViewType(position) == TYPE_MULTIPLY) {
                ((SubscriptionPeriodListItemViewHolder) holder).load(skuDetails(position), selectedIndex == position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (skuList.length == 1) {
                return TYPE_SINGLE;
            } else {
                return TYPE_MULTIPLY;
            }
        }

        @Override
        public int getItemCount() {
            // Zero until the query succeeds; after that it is skuList.length even when some SKUs
            // lack details, and those rows load null.
            if (productDetails.isEmpty()) {
                return 0;
            }
            return skuList.length;
        }
    }

    /**
     * Footer under the purchase button: store info text at position 0 and an underlined link-style
     * button at any other position. The view type equals the position, so each position gets its
     * own holder kind.
     */
    private class BottomListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Paddings are given in dp and converted to pixels with the display density, e.g. 16
            // dp at density 2.0 becomes 32 px.
            float density = getResources().getDisplayMetrics().density;

            if (viewType == 0) {
                TextViewListItemViewHolder viewHolder = new TextViewListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_textview, bottomRecyclerView, false), null, themeManager);
                viewHolder.itemView.setPadding((int) (16 * density), (int) (8 * density), (int) (16 * density), (int) (0 * density));
                viewHolder.setBold(false);
                viewHolder.setTextSize(11);
                // White at alpha 128 of 255, about half opacity.
                viewHolder.setTextColor(ColorUtils.setAlphaComponent(Color.WHITE, 128));
                viewHolder.setMovementMethod(LinkMovementMethod.getInstance());
                return viewHolder;
            } else {
                ButtonListItemViewHolder viewHolder = factoryButtonListItemViewHolder.create(getLayoutInflater().inflate(R.layout.list_item_button_link, bottomRecyclerView, false));
                viewHolder.setButtonTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                viewHolder.setButtonTextSize(11);
                viewHolder.setButtonTextColor(Color.WHITE);
                viewHolder.itemView.setPadding((int) (16 * density), (int) (0 * density), (int) (16 * density), (int) (24 * density));
                viewHolder.setButtonPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                viewHolder.setButtonOnClickListener(restorePurchasesButtonOnClickListener);
                return viewHolder;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The HTML string resources are parsed so their links render, and the
            // LinkMovementMethod set in onCreateViewHolder makes them tappable.
            if (position == 0) {
                ((TextViewListItemViewHolder) holder).setText(Html.fromHtml(getString(R.string.SubscriptionStoreInfo), 63));
            } else {
                ((ButtonListItemViewHolder) holder).setButtonText(Html.fromHtml(getString(R.string.FSRestoreSubscriptions), 63));
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // Counts one row, the store info text at position 0.
            return 1;
        }

        /**
         * No divider is drawn between footer rows.
         */
        @Override
        public boolean drawDividerForPosition(int position) {
            return false;
        }
    }
}
