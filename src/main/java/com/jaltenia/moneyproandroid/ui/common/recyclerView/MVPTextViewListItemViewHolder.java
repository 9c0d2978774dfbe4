/*
 * Text row whose text, color, gravity, font, padding, size, weight, background, icon and
 * clickability all come from the view model. Clicks reach the model's handler only when the model
 * has one, so the same holder can show static labels and tappable rows.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import android.view.View;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextViewListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextViewListItemViewModel;

/**
 * MVP view holder for a text list item.
 * It is initialized with an MVPTextViewListItemViewModel, whose data update() passes to the
 * setters inherited from TextViewListItemViewHolder.
 */

public class MVPTextViewListItemViewHolder extends TextViewListItemViewHolder implements IMVPBaseListItemViewHolder<MVPTextViewListItemViewModel> {

    private MVPTextViewListItemViewModel viewModel;

    public MVPTextViewListItemViewHolder(View itemView, MPThemeManager themeManager) {
        // No listener is passed to the base class, because the click behaviour is attached later
        // in initWithViewModel.
        super(itemView, null, themeManager);
    }

    @Override
    public void initWithViewModel(MVPTextViewListItemViewModel viewModel, int position) {
        this.viewModel = viewModel;

        setOnClickListener((view) -> {
            // The handler is checked at click time, so a model may leave it null and clicks then
            // do nothing.
            if (viewModel.getHandler() != null) {
                viewModel.getHandler().onClick();
            }
        });

        update();
    }

    @Override
    public void update() {
        setText(viewModel.getTitle());
        setTextColor(viewModel.getTitleTextColor());
        setGravity(viewModel.getTitleTextGravity());

        // A null font family leaves the current font untouched.
        if (viewModel.getTitleFontFamily() != null) {
            setFontFamily(viewModel.getTitleFontFamily());
        }

        setPadding(viewModel.getPaddingLeft(),
                viewModel.getPaddingTop(),
                viewModel.getPaddingRight(),
                viewModel.getPaddingBottom());

        setTextSize(viewModel.getTitleTextSize());
        setBold(viewModel.isBoldText());
        // A color value of 0 is treated as unset and skips setBackgroundColor.
        if (viewModel.getBackgroundColor() != 0) {
            setBackgroundColor(viewModel.getBackgroundColor());
        }
        if (viewModel.getIcon() != null) {
            setIcon(viewModel.getIcon(), viewModel.getIconPadding());
        }

        setClickable(viewModel.isClickable());
    }
}
