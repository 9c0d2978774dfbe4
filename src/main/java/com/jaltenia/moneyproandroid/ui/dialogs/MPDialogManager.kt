/*
 * Builds AlertDialog instances from plain data. Each dialogFragment overload takes one to three
 * Button values (a label plus a click listener), a title, a message, an optional dismiss listener
 * and the host Activity, and returns a created but not yet shown Dialog. All overloads use the
 * same private theme, so changing theme() restyles every dialog. Callers must show the returned
 * dialog themselves.
 */
package com.jaltenia.moneyproandroid.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Data-driven type for AlertDialog instances
 */
class MPDialogManager {

    /**
     * Button of dialog
     */
    class Button(val text: String, val l: DialogInterface.OnClickListener)

    /**
     * Stateless factory methods, called on the class without an instance.
     */
    companion object {

        /**
         * Dialog with one button
         */
        fun dialogFragment(
            positiveButton: Button,
            title: String, text: String,
            dismissListener: DialogInterface.OnDismissListener?,
            activity: Activity
        ): Dialog {
            val builder = AlertDialog.Builder(activity, theme())
            builder.setPositiveButton(
                positiveButton.text,
                positiveButton.l
            )
            builder.setMessage(text)
            builder.setTitle(title)
            // The dismiss listener is optional; when it is null none is registered, so nothing
            // runs on dismissal.
            if (null != dismissListener) {
                builder.setOnDismissListener(dismissListener)
            }
            return builder.create()
        }

        /**
         * Dialog with two buttons
         */
        fun dialogFragment(
            positiveButton: Button,
            negativeButton: Button,
            title: String,
            text: String,
            dismissListener: DialogInterface.OnDismissListener?,
            activity: Activity
        ): Dialog {
            val builder = AlertDialog.Builder(activity, theme())
            builder.setPositiveButton(
                positiveButton.text,
                positiveButton.l
            )
            // The second button fills the neutral slot, not the negative one, even though the
            // parameter is named negativeButton.
            builder.setNeutralButton(
                negativeButton.text,
                negativeButton.l
            )
            builder.setMessage(text)
            builder.setTitle(title)
            if (null != dismissListener) {
                builder.setOnDismissListener(dismissListener)
            }
            return builder.create()
        }

        /**
         * Dialog with 3 buttons
         */
        fun dialogFragment(
            positiveButton: Button,
            negativeButton: Button,
            neutralButton: Button,
            title: String,
            text: String,
            dismissListener: DialogInterface.OnDismissListener?,
            activity: Activity
        ): Dialog {
            // In the three-button form each argument goes to its matching positive, negative and
            // neutral slot.
            val builder = AlertDialog.Builder(activity, theme())
            builder.setPositiveButton(positiveButton.text, positiveButton.l)
            builder.setNegativeButton(negativeButton.text, negativeButton.l)
            builder.setNeutralButton(neutralButton.text, neutralButton.l)
            builder.setMessage(text)
            builder.setTitle(title)
            if (null != dismissListener) {
                builder.setOnDismissListener(dismissListener)
            }
            return builder.create()
        }

        /**
         * The device-default light dialog theme without an action bar, applied to every builder
         * above.
         */
        private fun theme(): Int {
            return android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar
        }
    }
}
