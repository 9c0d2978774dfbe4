/*
 * Counterpart of the grid variant built on a default vertical LinearLayoutManager: keeps the given
 * layoutID and turns off predictive item animations.
 */
package com.jaltenia.moneyproandroid.datamanager.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MPLinearLayoutManagerDebugBase extends LinearLayoutManager {

    public String layoutID;

    public MPLinearLayoutManagerDebugBase(Context context, String layoutID) {
        super(context);
        this.layoutID = layoutID;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
