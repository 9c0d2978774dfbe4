package com.jaltenia.moneyproandroid.ui.common.viewModel;

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel;

/**
 * Section header row of the MVP lists: a title only.
 */
public class MVPSectionCellViewModel extends MVPBaseCellViewModel {
    private String title = "";

    public MVPSectionCellViewModel() { }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
