/*
 * Builds the Glance click actions for the classic widget. Category taps and paying or editing a
 * transaction run callback classes, while rescheduling or deleting opens DialogActivity with an
 * action-type string and the transaction key, so the dialog can tell the two apart.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import androidx.glance.action.Action
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.appwidget.action.actionRunCallback
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity.DialogActivity

object ClassicalWidgetActions {

    /**
     * Passes only the category's id, under KEY_CATEGORY_ID.
     */
    fun category(category: CategoryUiModel) = actionRunCallback<CategoryClickAction>(
        actionParametersOf(
            KEY_CATEGORY_ID to category.id
        )
    )

    fun pay(transactionKey: MPTransaction.Key) = actionRunCallback<PayTransactionAction>(
        actionParametersOf(
            KEY_TRANSACTION_ID to transactionKey
        )
    )

    fun edit(transactionKey: MPTransaction.Key) = actionRunCallback<EditTransactionAction>(
        actionParametersOf(
            KEY_TRANSACTION_ID to transactionKey
        )
    )

    fun reschedule(transactionKey: MPTransaction.Key) : Action {

        return actionStartActivity<DialogActivity>(
            actionParametersOf(
                KEY_ACTION_TYPE to "ActionReschedule",
                KEY_ACTION_TRANSACTION_ID to transactionKey
            )
        )
    }

    /**
     * Uses the same activity and keys as reschedule; only the action-type string differs.
     */
    fun delete(transactionKey: MPTransaction.Key) : Action {

        return actionStartActivity<DialogActivity>(
            actionParametersOf(
                KEY_ACTION_TYPE to "Action.Delete",
                KEY_ACTION_TRANSACTION_ID to transactionKey
            )
        )
    }

    /**
     * Runs the same callback as a category tap but with empty parameters, so no category ID
     * reaches CategoryClickAction.
     */
    fun moreCategory() = actionRunCallback<CategoryClickAction>(
        actionParametersOf()
    )
}
