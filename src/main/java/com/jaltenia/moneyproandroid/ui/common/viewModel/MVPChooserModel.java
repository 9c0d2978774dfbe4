/*
 * Holds the choices for a chooser, the selected index, and the Holder that receives clear and pick
 * events. NONE (-1) marks that nothing is selected.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel;

import java.util.ArrayList;
import java.util.List;

public class MVPChooserModel {
    public static final int NONE = -1;

    private Holder holder;

    private List<String> dialogItems = new ArrayList<>();
    private int selectedIndex = NONE;

    public Holder getHolder() {
        return holder;
    }

    public void setHolder(Holder holder) {
        this.holder = holder;
    }

    public void addItems(List<String> items) {
        // Stores a copy but leaves selectedIndex unchanged, so set the selection after adding
        // items.
        this.dialogItems = new ArrayList<>(items);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setSelectedItem(String item) {
        // indexOf returns -1 for an absent item, which equals NONE, so an unknown item clears the
        // selection. With duplicates, the first match wins.
        selectedIndex = dialogItems.indexOf(item);
    }

    public String getSelectedItem() {
        if (selectedIndex != NONE) {
            return dialogItems.get(selectedIndex);
        }

        return null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public List<String> getDialogItems() {
        return dialogItems;
    }

    public interface Holder {
        void onClearButtonClick();
        void onTypeSelected(String item);
    }
}
