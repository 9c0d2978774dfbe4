/*
 * Binds one transaction into a swipeable list row. setTransaction fills the icon, title, date
 * subtitle, state icon, owner, attachment clip and a colored amount badge, and records the
 * measured date width that layout() later uses to keep the subtitle and state icon clear of the
 * amount. configureSwipeMenuItems reads the same stored transaction to choose the swipe actions,
 * so setTransaction must run before layout() or the menu setup. The nested Factory keeps the
 * shared services once and builds a holder for each inflated row.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.TextViewCompat;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPUser;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class TransactionListItemViewHolder extends MPSwipeListItemViewHolder {

    private final MPIconManager iconManager;
    private final MPPayeeLogic payeeLogic;
    private final MPBalanceLogic balanceLogic;
    protected final CategoryInteractor categoryInteractor;
    protected ImageView mIcon;
    private final TextView mSubtitle;
    private final ImageView mType;
    private final TextView mAmount;
    private final ImageView mPaperClip;
    private final TextView mOwner;
    private final MPTransactionType.Factory factoryTransactionType;
    /**
     * Pixel width of the current date text, measured in setTransaction with the subtitle's own
     * text size and typeface. It stays 0 until the first bind, and layout() compares it with the
     * amount's left edge.
     */
    private int subtitleWidth = 0;

    protected MPTransactionBase mTransaction;

    /**
     * Protected, so rows are built through Factory.create or a subclass. The view lookups need the
     * row layout to define the icon, subtitle, type, amount, paper_clip and owner ids.
     */
    protected TransactionListItemViewHolder(View itemView,
                                            View.OnClickListener onClickListener,
                                            ILogger logger,
                                            MPIconManager iconManager,
                                            MPPayeeLogic payeeLogic,
                                            MPBalanceLogic balanceLogic,
                                            CategoryInteractor categoryInteractor,
                                            MPThemeManager themeManager,
                                            MPTransactionType.Factory factoryTransactionType) {
        super(itemView, onClickListener, logger, themeManager);

        this.iconManager = iconManager;
        this.payeeLogic = payeeLogic;
        this.balanceLogic = balanceLogic;
        this.categoryInteractor = categoryInteractor;

        mIcon = itemView.findViewById(R.id.icon);
        mSubtitle = itemView.findViewById(R.id.subtitle);
        mType = itemView.findViewById(R.id.type);
        mAmount = itemView.findViewById(R.id.amount);
        mPaperClip = itemView.findViewById(R.id.paper_clip);
        mOwner = itemView.findViewById(R.id.owner);

        this.factoryTransactionType = factoryTransactionType;

        // Uniform autosizing shrinks a long sum's text to fit the fixed width that setAmountWidth
        // assigns on each bind, so the sum is not cut off.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(mAmount, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        // This tint color lasts only until the next bind: setTransaction recolors the subtitle by
        // registered, overdue or planned state, so theming after a bind resets it to the tint.
        mSubtitle.setTextColor(themeManager.colorTint());
        mOwner.setTextColor(themeManager.colorBudgetLightText());
        mPaperClip.setImageDrawable(themeManager.paperClipIcon());
    }

    @Override
    protected void layout() {
        // INVISIBLE rather than GONE keeps the state icon's space so its neighbours don't shift.
        // The icon hides once its right edge reaches the amount's left edge, or whenever the
        // transaction is registered.
        if (mType.getRight() >= mAmount.getX() || mTransaction.isRegistered()) {
            mType.setVisibility(View.INVISIBLE);
        }
        else {
            mType.setVisibility(View.VISIBLE);
        }

        // When the amount starts left of where the measured date text would end, the subtitle is
        // narrowed to the gap. For example, subtitle x 60, measured width 120 and amount x 150
        // give a width of 90. Otherwise the subtitle returns to WRAP_CONTENT.
        if (mAmount.getX() < (mSubtitle.getX() + subtitleWidth)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSubtitle.getLayoutParams();
            params.width = Math.round(mAmount.getX() - mSubtitle.getX());
            mSubtitle.setLayoutParams(params);
        }
        else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSubtitle.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mSubtitle.setLayoutParams(params);
        }
    }

    /**
     * averageAmountWidth is a pixel width shared by the caller so amount badges line up.
     * showHelpForCategory allows the help icon to replace the category image.
     */
    public void setTransaction(MPTransactionBase transaction, float averageAmountWidth, boolean showHelpForCategory) {
        setAmountWidth(averageAmountWidth);

        mTransaction = transaction;

        // The help icon uses the tint at alpha 128 of 255, about half opacity. It appears only
        // when the transaction needs a category and the caller enabled help.
        if (mTransaction.needChooseCategory(categoryInteractor) && showHelpForCategory) {
            mIcon.setImageDrawable(themeManager.helpIcon(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)));
        } else {
            mIcon.setImageDrawable(transaction.transactionImage(categoryInteractor, balanceLogic, themeManager, iconManager));
        }

        setTitle(titleString());

        SimpleDateFormat dateFormat;
        // Shows the month abbreviation and day for dates in the current year; for other years the
        // year is appended.
        if (MPDateUtils.isCurrentYear(transaction.getDate())) {
            dateFormat = new SimpleDateFormat("LLL d");
        }
        else {
            dateFormat = new SimpleDateFormat("LLL d, yyyy");
        }
        String subtitle = dateFormat.format(transaction.getDate());
        mSubtitle.setText(subtitle);

        // Measures the date text the way the subtitle will draw it, so layout() can tell whether
        // the text would run under the amount without waiting for a measure pass.
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(mSubtitle.getTextSize());
        paint.setTypeface(mSubtitle.getTypeface());
        subtitleWidth = Math.round(paint.measureText(subtitle));

        // Reset to WRAP_CONTENT because this holder may be reused from a row whose layout()
        // narrowed the subtitle; otherwise the new date would stay clipped to the old width.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSubtitle.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mSubtitle.setLayoutParams(params);

        // Registered rows show no state icon, and GONE collapses its space. Pending registered
        // rows use the planned color at half alpha.
        if (transaction.isRegistered()) {
            if (transaction.isPending()) {
                mSubtitle.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTransactionStatePlanned(), 128));
            } else {
                mSubtitle.setTextColor(themeManager.colorTransactionStateRegistered());
            }
            mType.setVisibility(View.GONE);
        }
        else if (transaction.getDate().before(new Date())) {
            mSubtitle.setTextColor(themeManager.colorTransactionStateOverdue());
            mType.setVisibility(View.VISIBLE);
            mType.setImageDrawable(themeManager.transactionStateOverdueSmallIcon());
        }
        else {
            mSubtitle.setTextColor(themeManager.colorTransactionStatePlanned());
            mType.setVisibility(View.VISIBLE);
            mType.setImageDrawable(themeManager.transactionStatePlannedSmallIcon());
        }

        // Owner
        MPUser owner = transaction.getUser();
        // INVISIBLE keeps the owner slot's space, and the text is cleared so a reused row doesn't
        // show the previous owner.
        if (owner != null) {
            mOwner.setVisibility(View.VISIBLE);
            mOwner.setText(owner.name);
        }
        else {
            mOwner.setVisibility(View.INVISIBLE);
            mOwner.setText("");
        }

        if (transaction.hasAttachments()) {
            mPaperClip.setVisibility(View.VISIBLE);
        }
        else {
            mPaperClip.setVisibility(View.GONE);
        }

        mAmount.setText(amountString());

        // A fresh type object per bind carries the identifier. Its isIncome picks the positive or
        // negative color once the neutral case is ruled out.
        MPTransactionType transactionType = factoryTransactionType.create();
        transactionType.identifier = transaction.getTransactionType();

        // Types 2, 8 and 7 are always neutral; types 3-6 are neutral only when no split has a known category
        boolean showAlertBud = true;
        if (transactionType.identifier != 2 &&
                transactionType.identifier != 8 &&
                transactionType.identifier != 7) {
            // Worked case: identifier 4 with two splits whose categories both look up to null ends
            // the loop false, and the negation turns that into true, so the sum is neutral. An
            // empty split list gives the same result. Identifiers outside 2 to 8 end false here
            // and go on to the income check.
            showAlertBud = transactionType.identifier == 3 ||
                    transactionType.identifier == 4 ||
                    transactionType.identifier == 5 ||
                    transactionType.identifier == 6;
            if (showAlertBud) {
                showAlertBud = false;
                for (MPSplitTransaction splitTransaction : transaction.getSplitTransactions()) {
                    if (categoryInteractor.getObject(splitTransaction.categoryPrimaryKey) != null) {
                        showAlertBud = true;
                        break;
                    }
                }
                showAlertBud = !showAlertBud;
            }
        }

        if (showAlertBud) {
            mAmount.setBackground(themeManager.drawableForSimpleButton(themeManager.colorNeutralValue()));
            mAmount.setTextColor(themeManager.colorNeutralSumText());
        }
        else if (transactionType.isIncome()) {
            mAmount.setBackground(themeManager.drawableForSimpleButton(themeManager.colorPositiveValue()));
            mAmount.setTextColor(themeManager.colorPositiveSumText());
        }
        else {
            mAmount.setBackground(themeManager.drawableForSimpleButton(themeManager.colorNegativeValue()));
            mAmount.setTextColor(themeManager.colorNegativeSumText());
        }
    }

    public MPTransactionBase getTransaction() {
        return mTransaction;
    }

    public void setOnIconClickListener(View.OnClickListener onClickListener) {
        mIcon.setOnClickListener(onClickListener);
    }

    // Configure menu items
    public void configureSwipeMenuItems(View.OnClickListener onRegisterListener,
                                        View.OnClickListener onPlanListener,
                                        View.OnClickListener onCopyListener,
                                        View.OnClickListener onRemoveListener,
                                        View.OnClickListener onStatisticsListener,
                                        View.OnClickListener onClearListener) {
        // Starts from an empty menu so repeated calls for a reused row don't stack items. Items
        // appear in the order added: clear, register, plan, then copy and remove, or info.
        clearMenuItems();

        // Clear needs all of these: a listener, a type that is neither 7 nor 8, a transaction not
        // yet cleared, and a linked account that uses reconcile. That account is the first cash
        // flow, the second cash flow for type 2, or the liabilities account for types 5 and 6.
        if (onClearListener != null &&
                mTransaction.getTransactionType() != 7 &&
                mTransaction.getTransactionType() != 8 &&
                ((mTransaction.getCashFlow(balanceLogic) != null && mTransaction.getCashFlow(balanceLogic).getUseReconcile())
                        || (mTransaction.getTransactionType() == 2 &&
                        mTransaction.getSecondCashFlow(balanceLogic) != null && mTransaction.getSecondCashFlow(balanceLogic).getUseReconcile())
                        || (mTransaction.getTransactionType() == 5 &&
                        mTransaction.getLiabilities(balanceLogic).getUseReconcile())
                        || (mTransaction.getTransactionType() == 6 &&
                        mTransaction.getLiabilities(balanceLogic).getUseReconcile())) &&
                !mTransaction.isCleared()) {
            addMenuItem(new SwipeMenuItem(themeManager.transactionStateClearedIcon(), onClearListener));
        }

        if (!mTransaction.isRegistered()) {
            if (onRegisterListener != null) {
                Drawable registerDrawable;
                // Class type 1 with an online balance gets the register icon drawn in the planned
                // color instead of the default.
                if (mTransaction.getTransactionClassType() == 1 && mTransaction.getOnlineBalance(balanceLogic) != null) {
                    registerDrawable = themeManager.transactionStateRegisteredIcon(themeManager.colorTransactionStatePlanned());
                } else {
                    registerDrawable = themeManager.transactionStateRegisteredIcon();
                }

                addMenuItem(new SwipeMenuItem(registerDrawable, onRegisterListener));
            }
            if (onPlanListener != null) {
                addMenuItem(new SwipeMenuItem(themeManager.transactionStatePlannedIcon(), onPlanListener));
            }
        }

        // Type 7 rows get only the info action, wired to the statistics listener. Every other type
        // gets copy, plus remove unless an online balance exists for a class type other than 1.
        if (mTransaction.getTransactionType() != 7) {
            addMenuItem(new SwipeMenuItem(themeManager.copyIcon(), onCopyListener));
            if (mTransaction.getOnlineBalance(balanceLogic) == null || mTransaction.getTransactionClassType() == 1) {
                addMenuItem(new SwipeMenuItem(themeManager.trashIcon(), onRemoveListener));
            }
        }
        else {
            addMenuItem(new SwipeMenuItem(themeManager.infoIcon(), onStatisticsListener));
        }
    }

    public void setAmount(String amountString) {
        mAmount.setText(amountString);
    }

    /**
     * Clamps the shared width to between 75 and 140 dp, converted to pixels, and rounds up. At
     * density 2 the range is 150 to 280 px, so 300 becomes 280, 100 becomes 150 and 200.4 becomes
     * 201.
     */
    private void setAmountWidth(float averageAmountWidth) {
        float density = itemView.getResources().getDisplayMetrics().density;
        float value = Math.max(75*density, Math.min(averageAmountWidth, 140*density));

        ViewGroup.LayoutParams layoutParams = mAmount.getLayoutParams();
        layoutParams.width = (int)Math.ceil(value);
        mAmount.setLayoutParams(layoutParams);
    }

    /**
     * When the transaction's title is just its type name, a payee name, or else a non-empty
     * description, replaces it. If neither exists, or the title was more specific,
     * addDescriptionForTitle builds the result.
     */
    protected String titleString() {
        String transactionTitle = mTransaction.titleString(balanceLogic, categoryInteractor);
        if (transactionTitle.equals(mTransaction.fetchTransactionType().name())) {
            MPPayee payee = mTransaction.getPayee(payeeLogic);
            if (payee != null) {
                return mTransaction.getPayee(payeeLogic).getName();
            }
            if (!TextUtils.isEmpty(mTransaction.getDescription())) {
                return mTransaction.getDescription();
            }
        }

        return mTransaction.addDescriptionForTitle(transactionTitle, payeeLogic);
    }

    protected String amountString() {
        return mTransaction.sumString(balanceLogic);
    }

    /**
     * Holds the services every row needs, so the caller passes only the inflated view and click
     * listener. Each create call returns a new holder that shares these same instances.
     */
    public static class Factory {
        private final ILogger logger;
        private final MPThemeManager themeManager;
        private final MPIconManager iconManager;
        private final MPPayeeLogic payeeLogic;
        private final MPBalanceLogic balanceLogic;
        private final CategoryInteractor categoryInteractor;
        private final MPTransactionType.Factory factoryTransactionType;

        @Inject
        public Factory(
                ILogger logger,
                MPThemeManager themeManager,
                MPIconManager iconManager,
                MPPayeeLogic payeeLogic,
                MPBalanceLogic balanceLogic,
                CategoryInteractor categoryInteractor,
                MPTransactionType.Factory factoryTransactionType) {
            this.logger = logger;
            this.themeManager = themeManager;
            this.iconManager = iconManager;
            this.payeeLogic = payeeLogic;
            this.balanceLogic = balanceLogic;
            this.categoryInteractor = categoryInteractor;
            this.factoryTransactionType = factoryTransactionType;
        }

        public TransactionListItemViewHolder create(
                View itemView,
                View.OnClickListener onClickListener) {
            return new TransactionListItemViewHolder(
                    itemView,
                    onClickListener,
                    logger,
                    iconManager,
                    payeeLogic,
                    balanceLogic,
                    categoryInteractor,
                    themeManager,
                    factoryTransactionType);
        }
    }
}
