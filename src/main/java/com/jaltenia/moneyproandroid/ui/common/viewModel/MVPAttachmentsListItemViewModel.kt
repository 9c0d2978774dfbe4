/*
 * Cell view model that holds a list of image attachments and an optional handler, which is given
 * the index of a clicked picture.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

import java.util.ArrayList

class MVPAttachmentsListItemViewModel: MVPBaseCellViewModel() {
    var handler: Handler? = null

    interface Handler {
        fun onPictureClick(index: Int?)
    }

    var attachments = ArrayList<MPImageAttachment>()
}
