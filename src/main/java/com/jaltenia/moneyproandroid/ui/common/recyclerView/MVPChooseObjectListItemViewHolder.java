/*
 * Renders a row that shows an object's label beside its chosen value, with an optional icon and a
 * themed disclosure arrow. The constructor looks up the four child views once. applyCurrentTheme
 * tints the label and sets the arrow image. initWithViewModel stores the model, routes clicks to
 * the model's handler with the row position, and then calls update to copy the text, icon and
 * color into those views.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPChooseObjectCellViewModel;

public class MVPChooseObjectListItemViewHolder extends MPBaseListItemViewHolder implements IMVPBaseListItemViewHolder<MVPChooseObjectCellViewModel> {

    private MVPChooseObjectCellViewModel viewModel;

    private final TextView mObjectName;
    private final ImageView mChosenObjectIcon;
    private final TextView mChosenObjectName;
    private final ImageView mDisclosureIndicator;

    public MVPChooseObjectListItemViewHolder(
            View itemView, View.OnClickListener listener, MPThemeManager themeManager) {
        super(itemView, listener, themeManager);
        mObjectName = (TextView)itemView.findViewById(R.id.name);
        mChosenObjectIcon = (ImageView)itemView.findViewById(R.id.choosed_icon);
        mChosenObjectName = (TextView)itemView.findViewById(R.id.choosed_name);
        mDisclosureIndicator = (ImageView)itemView.findViewById(R.id.disclosure_indicator);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mObjectName.setTextColor(themeManager.colorTint());
        mDisclosureIndicator.setImageDrawable(themeManager.disclosureIndicator());
    }

    @Override
    public void initWithViewModel(MVPChooseObjectCellViewModel viewModel, int position) {
        this.viewModel = viewModel;
        // The lambda captures position at bind time, so the handler gets the index the row had
        // when it was bound.
        setOnClickListener((view) -> viewModel.getHandler().onClick(position));
        update();
    }

    @Override
    public void update() {
        mObjectName.setText(viewModel.getName());
        mChosenObjectName.setText(viewModel.getChoosedName());
        mChosenObjectIcon.setImageDrawable(viewModel.getChoosedIcon());
        mChosenObjectName.setTextColor(viewModel.getChoosedNameColor());
        // A null chosen icon hides the icon view with GONE. Any drawable makes it visible again,
        // which a rebound row needs if an earlier model hid it.
        mChosenObjectIcon.setVisibility(viewModel.getChoosedIcon() == null ? View.GONE : View.VISIBLE);
    }
}
