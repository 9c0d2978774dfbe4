/*
 * List row holding a segmented control that callers configure directly through its public field.
 * The base class gets no click listener, and no theming is added here.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPSegmentedControl;

public class SegmentedListItemViewHolder extends MPBaseListItemViewHolder {

    public MPSegmentedControl segmentedControl;

    public SegmentedListItemViewHolder(View rootView, MPThemeManager themeManager) {
        super(rootView, null, themeManager);

        this.segmentedControl = (MPSegmentedControl) rootView.findViewById(R.id.segmented_control);
    }
}
