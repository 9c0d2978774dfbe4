/*
 * Shows the account's custom budget periods as a single-choice dialog and reports the chosen
 * period's start date to a listener. onCreateDialog reads the picker values from settings, fills
 * an adapter with their titles and preselects the entry matching the current period start. Tapping
 * an entry calls the listener and dismisses. Without setListener, a tap only dismisses.
 */
package com.jaltenia.moneyproandroid.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class PeriodDialogFragment : DialogFragment() {

    @Inject
    lateinit var settings: MPAccountSettings
    @Inject
    lateinit var logger: ILogger

    private var items: List<MPBudgetPeriod.CustomPeriodPickerItem> = ArrayList()
    private var mListener: PeriodDialogListener? = null

    fun setListener(listener: PeriodDialogListener) {
        mListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder: AlertDialog.Builder
        var selectedIndex = 0

        items = settings.budgetPeriod.customPeriodPickerValues()

        val arrayAdapter = ArrayAdapter<Any?>(requireContext(), android.R.layout.select_dialog_singlechoice)
        var i = 0
        for (item in items) {
            arrayAdapter.add(item.title)
            // Dates are compared as epoch milliseconds; if none match, the first entry stays
            // selected, and if several match, the last one wins.
            if (item.date.time == settings.budgetPeriod.startDate.time) {
                selectedIndex = i
            }
            i++
        }

        builder = AlertDialog.Builder(requireActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar)
        builder.setNegativeButton(R.string.CancelButtonTitle) { dialog, which -> }
        builder.setSingleChoiceItems(arrayAdapter, selectedIndex
        ) { dialog, which ->
            mListener?.onPeriodStartDateSelect(items[which].date)
            dismiss()
        }

        return builder.create()
    }

    interface PeriodDialogListener {
        fun onPeriodStartDateSelect(date: Date)
    }

}
