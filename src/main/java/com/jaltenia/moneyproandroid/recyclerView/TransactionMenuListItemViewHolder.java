/*
 * Holds a row of five image buttons for a transaction's description, image, check number, payee
 * and class type. applyCurrentTheme sets each button's icon from the theme, and configure dims
 * each button to half opacity when its flag is false. Separate setters control visibility and
 * click listeners for each button, and one setter controls enabled state for all five at once.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;
import android.widget.ImageButton;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;

public class TransactionMenuListItemViewHolder extends MPBaseListItemViewHolder {
    private final ImageButton mDescriptionButton;
    private final ImageButton mImageButton;
    private final ImageButton mCheckNumberButton;
    private final ImageButton mPayeeButton;
    private final ImageButton mClassTypeButton;

    /**
     * The lookups need the row layout to define all five button ids.
     */
    public TransactionMenuListItemViewHolder(View itemView, View.OnClickListener onClickListener, MPThemeManager themeManager) {
        super(itemView, onClickListener, themeManager);

        mDescriptionButton = itemView.findViewById(R.id.description);
        mImageButton = itemView.findViewById(R.id.image);
        mCheckNumberButton = itemView.findViewById(R.id.check_number);
        mPayeeButton = itemView.findViewById(R.id.payee);
        mClassTypeButton = itemView.findViewById(R.id.class_type);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mDescriptionButton.setImageDrawable(themeManager.transactionMenuDescriptionIcon());
        mImageButton.setImageDrawable(themeManager.transactionMenuImageIcon());
        mCheckNumberButton.setImageDrawable(themeManager.transactionMenuCheckNumberIcon());
        mPayeeButton.setImageDrawable(themeManager.transactionMenuPayeeIcon());
        mClassTypeButton.setImageDrawable(themeManager.transactionMenuClassTypeIcon());
    }

    /**
     * Alpha only marks which fields hold data; it disables nothing. The class type button follows
     * isFuture rather than a has-value flag.
     */
    public void configure(boolean hasDescription, boolean hasImage, boolean hasCheckNumber, boolean hasPayee, boolean isFuture) {
        mDescriptionButton.setAlpha(hasDescription ? 1.0f : 0.5f);
        mImageButton.setAlpha(hasImage ? 1.0f : 0.5f);
        mCheckNumberButton.setAlpha(hasCheckNumber ? 1.0f : 0.5f);
        mPayeeButton.setAlpha(hasPayee ? 1.0f : 0.5f);
        mClassTypeButton.setAlpha(isFuture ? 1.0f : 0.5f);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; the other visibility setters follow the same rule.
     */
    public void setDescriptionButtonVisibility(int visibility) {
        mDescriptionButton.setVisibility(visibility);
    }

    public void setImageButtonVisibility(int visibility) {
        mImageButton.setVisibility(visibility);
    }

    public void setCheckNumberButtonVisibility(int visibility) {
        mCheckNumberButton.setVisibility(visibility);
    }

    public void setPayeeButtonVisibility(int visibility) {
        mPayeeButton.setVisibility(visibility);
    }

    public void setClassTypeButtonVisibility(int visibility) {
        mClassTypeButton.setVisibility(visibility);
    }

    /**
     * Each listener setter replaces the button's current listener; passing null removes it.
     */
    public void setDescriptionButtonOnClickListener(View.OnClickListener onClickListener) {
        mDescriptionButton.setOnClickListener(onClickListener);
    }

    public void setImageButtonOnClickListener(View.OnClickListener onClickListener) {
        mImageButton.setOnClickListener(onClickListener);
    }

    public void setCheckNumberButtonOnClickListener(View.OnClickListener onClickListener) {
        mCheckNumberButton.setOnClickListener(onClickListener);
    }

    public void setPayeeButtonOnClickListener(View.OnClickListener onClickListener) {
        mPayeeButton.setOnClickListener(onClickListener);
    }

    public void setClassTypeButtonOnClickListener(View.OnClickListener onClickListener) {
        mClassTypeButton.setOnClickListener(onClickListener);
    }

    /**
     * Enabled state is independent of the alpha set by configure, so a disabled button can still
     * draw at full opacity.
     */
    public void setButtonsEnabled(boolean enabled) {
        mDescriptionButton.setEnabled(enabled);
        mCheckNumberButton.setEnabled(enabled);
        mImageButton.setEnabled(enabled);
        mPayeeButton.setEnabled(enabled);
        mClassTypeButton.setEnabled(enabled);
    }
}
