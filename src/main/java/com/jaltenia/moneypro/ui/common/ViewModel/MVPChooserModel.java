/*
 * Keeps a list of choice strings, the index of the selected one and a Holder that receives picks
 * and clear requests; NONE (-1) means nothing is chosen.
 */
package com.jaltenia.moneypro.ui.common.ViewModel;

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

    /**
     * Replacing the list leaves selectedIndex as it was, so set the selection again afterwards.
     */
    public void addItems(List<String> items) {
        this.dialogItems = new ArrayList<>(items);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setSelectedItem(String selectedItem) {
        // indexOf gives -1, equal to NONE, for a string not in the list. For example, with items
        // [A, B], passing C clears the selection.
        selectedIndex = dialogItems.indexOf(selectedItem);
    }

    public String getSelectedItem() {
        return selectedIndex != NONE ? dialogItems.get(selectedIndex) : null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getDialogItems() {
        return dialogItems;
    }

    public interface Holder {
        void onTypeSelected(String item);
        void onClearButtonClick();
    }
}
