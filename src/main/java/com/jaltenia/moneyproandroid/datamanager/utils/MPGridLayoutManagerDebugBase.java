/*
 * A GridLayoutManager that carries a caller-supplied layoutID string and reports no support for
 * predictive item animations, so RecyclerView skips predictive animations for lists laid out with
 * it.
 */
package com.jaltenia.moneyproandroid.datamanager.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class MPGridLayoutManagerDebugBase extends GridLayoutManager {

    public String layoutID;

    public MPGridLayoutManagerDebugBase(Context context, int spanCount, int orientation, boolean reverseLayout, String layoutID) {
        super(context, spanCount, orientation, reverseLayout);
        this.layoutID = layoutID;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
