/*
 * Operations a presenter may call on its view: close it, set its title, configure its action bar.
 */
package com.jaltenia.moneypro.MVP;

import com.jaltenia.moneypro.ui.common.ViewModel.MVPActionBarViewModel;

public interface MVPView {
    // Activity life
    void finish();

    void setTitle(String title);
    void setActionBarViewModel(MVPActionBarViewModel vm);

}
