/*
 * Chooses the GuideIcon to show for a transaction, category, balance or goal. The transaction
 * overload picks one related category or balance by transaction type and hands it to the matching
 * overload. When nothing yields an icon, it falls back to a drawable resource for the transaction
 * type. The other overloads all end in createByName, which chooses between a custom image stored
 * with the account, a bundled asset and no icon. Custom images need the current account's path,
 * which is read at call time.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import android.content.Context
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GuideImageGenerator @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val currentAccountProvider: ICurrentAccountProvider,
    private val categoryInteractor: CategoryInteractor,
    private val balanceLogic: MPBalanceLogic,
) {
    fun create(transaction: MPTransactionBase): GuideIcon {
        var icon: GuideIcon? = null
        when (transaction.transactionType) {
            0,
            1 -> {
                // Uses the split with the largest sum, taking the first one on ties. Its own
                // category is preferred over a lookup by categoryPrimaryKey. An empty split list,
                // or a null result at any step, leaves icon null.
                icon = transaction
                    .splitTransactions
                    .maxByOrNull { it.sum }
                    ?.let { splitTransaction ->
                        splitTransaction.category ?: categoryInteractor.getObject(splitTransaction.categoryPrimaryKey)
                    }?.let {
                        create(it)
                    }
            }

            3,
            4 -> {
                icon = transaction
                    .getAssets(balanceLogic)
                    ?.let {
                        create(it)
                    }
            }
            5,
            6 -> {
                icon = transaction
                    .getLiabilities(balanceLogic)
                    ?.let {
                        create(it)
                    }
            }
            7,
            8 -> {
                icon = transaction
                    .getCashFlow(balanceLogic)
                    ?.let {
                        create(it)
                    }
            }

            else -> {}
        }
        // Reached for types not listed above, such as 2, and whenever the chosen object has no
        // usable image name, so a transaction always gets an icon.
        if (icon == null) {
            val transactionType = transaction.fetchTransactionType()
            return GuideIcon.Resource(transactionType.imageId())
        }
        return icon
    }

    fun create(category: MPCategory): GuideIcon? {
        return createByName(category.imageName, category.defaultImageName())
    }

    fun create(balance: MPBalance): GuideIcon? {
        return createByName(balance.imageName, balance.defaultImageName())
    }

    fun create(goal: MPGoal): GuideIcon? {
        return createByName(goal.imageName, goal.defaultImageName())
    }

    fun createByName(imageName: String, defaultImageName: String?): GuideIcon? {
        // A non-empty imageName always takes precedence over the default; for example, a
        // five-character name becomes an Asset and a six-character one becomes Custom. The default
        // is used only when imageName is empty, and an empty or null default yields null.
        return if (imageName.isNotEmpty()) {
            if (isCustomImage(imageName)) {
                val path = currentAccountProvider.current.getAccountPath(applicationContext)
                GuideIcon.Custom(imageName, path)
            } else {
                GuideIcon.Asset(imageName)
            }
        } else {
            if (!defaultImageName.isNullOrEmpty()) {
                GuideIcon.Asset(defaultImageName)
            } else null
        }
    }

    // Names of six or more characters are treated as custom images of the account.
    private fun isCustomImage(imageName: String): Boolean = imageName.length >= 6
}
