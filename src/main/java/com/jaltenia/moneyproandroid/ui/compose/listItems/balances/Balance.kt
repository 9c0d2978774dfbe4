/*
 * Models one account balance for a guide list: amount, credit limit, cleared sum, currency rate
 * and an optional online link. The integer type code decides whether the balance is an asset, a
 * liability or cash.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.balances

import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.listItems.GuideItem
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon

data class Balance
(
    override val id: String,
    override val icon: GuideIcon?,
    override val name: String,
    val type: Int,
    val amount: Amount,
    val limit: Amount = amount.copy(0.0),
    val clearedSum: Amount = amount.copy(0.0),
    val currencyKey: String,
    val rate: Double = 1.0,
    val isHidden: Boolean,
    val onlineAccount: OnlineAccount? = null,
    val useReconcile: Boolean = false,
    val clearedByDefault: Boolean = false,
    val description: String = ""
) : GuideItem
{
    fun getAvailableSum(): Amount {
        // Subtracts the current amount from the limit and builds the result from amount via copy.
        // For example, a limit of 500 and an amount of 200 give 300.
        return amount.copy(limit.originalSum - amount.originalSum)
    }
    fun isOnline(): Boolean {
        return onlineAccount != null
    }
    fun getNameWithDescription(): String
    {
        return if(description.isEmpty())
        {
            name
        }
        else
        {
            // Newlines become spaces so the label stays on one line. For example, "Card" with
            // description "a\nb" gives "Card (a b)".
            name + " (" +description.replace("\n"," ")+ ")"
        }
    }

    // Balance types 0 and 2 are assets
    fun isAsset() : Boolean
    {
        return type == 0 || type == 2
    }

    // Balance types 3 and 1 are liabilities
    fun isLiability() : Boolean
    {
        return type == 3 || type == 1
    }

    // Balance types 0 and 1 are cash
    fun isCash() : Boolean
    {
        // Together with the checks above, code 0 is a cash asset, 1 a cash liability, 2 a non-cash
        // asset and 3 a non-cash liability.
        return type == 0 || type == 1
    }


}
