/*
 * Binds a choose-object view model to a row that shows an object name, the chosen value's name and
 * icon, and a disclosure indicator. The constructor looks up the child views once.
 * applyCurrentTheme tints the name and sets the indicator from the theme manager. Each bind
 * installs a click listener and then refreshes the views from the model.
 */
package com.jaltenia.moneypro.ui.common.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.MVP.MVPBaseListItemViewHolder;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.RecyclerView.MPBaseListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPChooseObjectCellViewModel;

public class MVPChooseObjectListItemViewHolder extends MPBaseListItemViewHolder implements MVPBaseListItemViewHolder<MVPChooseObjectCellViewModel> {

    private MVPChooseObjectCellViewModel viewModel;

    private TextView mObjectName;
    private ImageView mChoosedObjectIcon;
    private TextView mChoosedObjectName;
    private ImageView mDisclosureIndicator;

    public MVPChooseObjectListItemViewHolder(View itemView, View.OnClickListener onItemClickListener) {
        super(itemView, onItemClickListener);

        mObjectName = itemView.findViewById(R.id.name);
        mChoosedObjectIcon = itemView.findViewById(R.id.choosed_icon);
        mChoosedObjectName = itemView.findViewById(R.id.choosed_name);
        mDisclosureIndicator = itemView.findViewById(R.id.disclosure_indicator);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        mObjectName.setTextColor(MPThemeManager.getInstance().colorTint());
        mDisclosureIndicator.setImageDrawable(MPThemeManager.getInstance().disclosureIndicator());
    }

    @Override
    public void initWithViewModel(MVPChooseObjectCellViewModel viewModel, final int position) {
        // The click listener captures this model and position, so every rebind replaces it and
        // taps report the most recently bound position to the model's handler.
        this.viewModel = viewModel;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.getHandler().onClick(position);
            }
        });
        update();
    }

    @Override
    public void update() {
        mObjectName.setText(viewModel.getName());
        mChoosedObjectName.setText(viewModel.getChoosedName());
        mChoosedObjectIcon.setImageDrawable(viewModel.getChoosedIcon());
        mChoosedObjectName.setTextColor(viewModel.getChoosedNameColor());
        // With no chosen icon, the icon view is removed from layout with GONE rather than left as
        // empty space.
        mChoosedObjectIcon.setVisibility(viewModel.getChoosedIcon() != null ? View.VISIBLE : View.GONE);
    }
}
