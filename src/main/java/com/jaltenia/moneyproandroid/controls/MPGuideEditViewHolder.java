/*
 * Caches a guide edit row's icon button, name field and separator, which are looked up once by id
 * when the holder is built.
 */
package com.jaltenia.moneyproandroid.controls;

import android.view.View;
import android.widget.ImageButton;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.logic.MPGuideObject;

public class MPGuideEditViewHolder {

    public ImageButton icon;
    public MPEditText name;
    public View separator;

    private MPGuideObject mGuideObject;

    /**
     * The casts throw if the row's views with these ids are not an ImageButton and an MPEditText.
     */
    public MPGuideEditViewHolder(View row) {
        icon = (ImageButton) row.findViewById(R.id.icon);
        name = (MPEditText) row.findViewById(R.id.name);
        separator = row.findViewById(R.id.separator);
    }
}
