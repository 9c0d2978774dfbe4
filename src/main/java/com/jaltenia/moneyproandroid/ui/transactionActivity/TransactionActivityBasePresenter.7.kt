package com.jaltenia.moneyproandroid.ui.transactionActivity

import android.content.Context
import android.content.pm.PackageManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment
import com.jaltenia.moneyproandroid.logic.UriUtils
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionMenuListItemViewModel

abstract class TransactionActivityBasePresenter<V: TransactionActivityContract.View>: MVPBasePresenter<V>(), TransactionActivityContractBase.Presenter<V> {

    private var tempAttachmentForCamera: MPImageAttachment? = null;
    private lateinit var applicationContext: Context
    private lateinit var factoryAttachment: MPImageAttachment.Factory

    // Row types: 13 is the transaction menu, 14 the description, 15 the check number.
    private fun configureTransactionMenuViewModel(): MVPTransactionMenuListItemViewModel {
        return MVPTransactionMenuListItemViewModel().apply {
            type = 13
            drawDivider = false
            setDescriptionExist(transaction().description.count() > 0)
            setImageExist(currentAttachmentsSize() > 0)
            setClassTypeExist(transaction().classTypePrimaryKey.count() > 0)
            setCheckExist(transaction().checkNumber.count() > 0)
            setPayeeExist(transaction().payeePrimaryKey.count() > 0)
            // The image button is shown only for registered transactions.
            setImageButtonVisibility(transaction().isRegistered)

            setHandler(object : MVPTransactionMenuListItemViewModel.Handler {

                override fun onDescriptionButtonClick() {
                    // The row is inserted only if absent, so repeated taps never add a second
                    // description row. Focus is then requested at its current index, whether it
                    // was just inserted or already there.
                    if (indexOf(14) == -1) {
                        val indexToInsert = findIndexToInsert(14)
                        viewModels.add(indexToInsert, configureDescriptionViewModel())
                        view?.notifyItemInserted(viewModels, indexToInsert)
                    }
                    view?.requestFocusWithSoftKeyboard(indexOf(14))

                }

                override fun onImageButtonClick() {
                    view?.hideCalculator()

                    val pm: PackageManager = applicationContext.packageManager
                    // Devices without a camera skip the source dialog and go straight to the
                    // library.
                    if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                        view?.startLibraryActivity()
                    } else {
                        // Tag 1 picks an image from the library, tag 2 takes a photo with the camera.
                        view?.showImageSourceDialog { _, item ->
                            if (item!!.tag == 1) {
                                view?.startLibraryActivity()
                            } else if (item.tag == 2) {
                                // The temp attachment is kept in a field so it outlives this
                                // dialog callback. If creation yields null, no camera activity
                                // starts.
                                tempAttachmentForCamera = MPImageAttachment.getSystemTempImageAttachment(factoryAttachment, applicationContext)
                                tempAttachmentForCamera?.let {
                                    val uri = UriUtils.uriForFile(it.file, applicationContext)
                                    view?.startCameraActivity(uri)
                                }
                            }
                        }
                    }
                }

                override fun onCheckButtonClick() {
                    // Same pattern as the description button: insert the check number row once,
                    // then focus it.
                    if (indexOf(15) == -1) {
                        val indexToInsert = findIndexToInsert(15)
                        viewModels.add(indexToInsert, configureCheckNumberViewModel())
                        view?.notifyItemInserted(viewModels, indexToInsert)
                    }
                    view?.requestFocusWithSoftKeyboard(indexOf(15))
                }

                override fun onPayeeButtonClick() {
                    view?.startPayeeListActivity(transaction().payeePrimaryKey)
                }

                override fun onClassTypeButtonClick() {
                    view?.startClassTypeListActivity(transaction().classTypePrimaryKey)
                }
            })
        }
    }

    open fun configureDescriptionViewModel(): MVPTextListItemViewModel {
        return MVPTextListItemViewModel().apply {
            type = 14
            text = transaction().description
            textSize = 15.0f
            // The cursor starts at the end of any existing description.
            textSelection = text.length
            hintText = applicationContext.getString(R.string.DescriptionCellTitle)
            multiline = true
            setClearButtonVisibility(text.length > 0)
            setTextHandler(object : MVPTextListItemViewModel.TextHandler {
                override fun onTextChanged(text: String) {
                    val transactionMenuIndex = indexOf(13)
                    if (transactionMenuIndex != -1) {
                        // This runs before the description is saved below, so it compares the new
                        // text with the old value. The menu flag is updated only when the text
                        // goes from empty to non-empty or back.
                        if (text.length == 0 && transaction().description.length > 0) {
                            (viewModels[indexOf(13)] as MVPTransactionMenuListItemViewModel).setDescriptionExist(false)
                            view?.postItemChanged(viewModels, indexOf(13))
                        } else if (text.length > 0 && transaction().description.length == 0) {
                            (viewModels[indexOf(13)] as MVPTransactionMenuListItemViewModel).setDescriptionExist(true)
                            view?.postItemChanged(viewModels, indexOf(13))
                        }
                    }

                    val indexOfDescription = indexOf(14)
                    if (indexOfDescription != -1) {
                        (viewModels[indexOfDescription] as MVPTextListItemViewModel).text = text
                        // The row and the transaction are updated on every keystroke. The item is
                        // re-posted only when the clear button must appear or disappear, not on
                        // each character.
                        transaction().description = text

                        val clearVisible = text.length > 0
                        // The clear button's state is read from the view model built here. A
                        // change is posted only when that state flips.
                        if (clearVisible != this@apply.clearButtonVisibility) {
                            (viewModels[indexOfDescription] as MVPTextListItemViewModel).setClearButtonVisibility(clearVisible)
                            (viewModels[indexOfDescription] as MVPTextListItemViewModel).setTextSelection(transaction().description.length)
                            view?.postItemChanged(viewModels, indexOfDescription)
                        }
                    }
                }
            })
            buttonHandler = object : MVPTextListItemViewModel.ButtonHandler {
                override fun onClearButtonClick() {
                    // Clearing resets the transaction, the row text, the clear button and the
                    // cursor together. The menu flag is touched only if the menu row exists.
                    transaction().description = ""
                    (viewModels[indexOf(14)] as MVPTextListItemViewModel).text = ""
                    (viewModels[indexOf(14)] as MVPTextListItemViewModel).setClearButtonVisibility(false)
                    (viewModels[indexOf(14)] as MVPTextListItemViewModel).setTextSelection(0)
                    view?.notifyItemChanged(viewModels, indexOf(14))

                    if (indexOf(13) != -1) {
                        (viewModels[indexOf(13)] as MVPTransactionMenuListItemViewModel).setDescriptionExist(false)
                        view?.notifyItemChanged(viewModels, indexOf(13))
                    }
                }
            }
            focusHandler = object : MVPTextListItemViewModel.FocusHandler {
                override fun onFocusChanged(hasFocus: Boolean, type: Int) {
                    if (hasFocus) {
                        view?.hideCalculator()
                    }

                    // For transaction types 7 and 8 the description row stays even when empty. For
                    // other types, an empty description row is removed once it loses focus.
                    if ((transaction().transactionType != 7) && (transaction().transactionType != 8)) {
                        if (!hasFocus && type == 14 && transaction().description.length == 0) {
                            val indexOfDescription = indexOf(14)
                            if (indexOfDescription != -1) {
                                viewModels.removeAt(indexOfDescription)
                                view?.postItemRemoved(viewModels, indexOfDescription)
                            }
                        }
                    }
                }
            }
        }
    }
}
