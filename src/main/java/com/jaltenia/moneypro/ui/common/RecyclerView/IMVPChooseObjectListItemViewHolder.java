/*
 * Binds an MVPChooseObjectCellViewModel to a picker row that shows a label, the chosen object's
 * name and icon, and a disclosure indicator. The constructor looks up the four child views once.
 * applyCurrentTheme tints the label and sets the indicator image from MPThemeManager.
 * initWithViewModel stores the model and routes row taps to its handler, then update() fills the
 * views from the model.
 */
package com.jaltenia.moneypro.ui.common.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.RecyclerView.MPBaseListItemViewHolder;
import com.jaltenia.moneypro.mvp.IMVPBaseListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPChooseObjectCellViewModel;

public class IMVPChooseObjectListItemViewHolder extends MPBaseListItemViewHolder implements IMVPBaseListItemViewHolder<MVPChooseObjectCellViewModel>{

    private TextView mObjectName;
    private ImageView mChoosedObjectIcon;
    private TextView mChoosedObjectName;
    private ImageView mDisclosureIndicator;

    private MVPChooseObjectCellViewModel viewModel;

    public IMVPChooseObjectListItemViewHolder(View picker, View.OnClickListener listener) {
        super(picker, listener);
        mObjectName = (TextView) picker.findViewById(R.id.name);
        mChoosedObjectIcon = (ImageView) picker.findViewById(R.id.choosed_icon);
        mChoosedObjectName = (TextView) picker.findViewById(R.id.choosed_name);
        mDisclosureIndicator = (ImageView) picker.findViewById(R.id.disclosure_indicator);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        mObjectName.setTextColor(MPThemeManager.getInstance().colorTint());
        mDisclosureIndicator.setImageDrawable(MPThemeManager.getInstance().disclosureIndicator());
    }

    @Override
    public void initWithViewModel(MVPChooseObjectCellViewModel viewModel, int position) {
        this.viewModel = viewModel;

        // The listener keeps the position passed in here. When the holder shows another row,
        // initWithViewModel must run again so taps report the new position.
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
        // With no chosen icon the image view is GONE rather than just empty, so only the chosen
        // name is shown.
        mChoosedObjectIcon.setVisibility(viewModel.getChoosedIcon() == null ? View.GONE : View.VISIBLE);
    }
}
