/*
 * Sets the progress bar and amount visibility of a balance row, depending on whether the balance
 * is an OB account, whether it is hidden, and whether another signed-in user owns it. Only the
 * cases handled in init change these flags; all other cases keep the values from the base class.
 * The Factory holds the shared dependencies and builds one view model for each balance.
 */
package com.jaltenia.moneyproandroid.ui.viewModel

import android.text.TextUtils
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.utils.MPImageLoader
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.common.viewModel.base.MVPBalanceListItemViewModelBase
import javax.inject.Inject
import javax.inject.Singleton
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.db.MPSyncProfileRecord

class MVPBalanceListItemViewModel(balance: MPBalance, private val logger: ILogger, awsAccountProvider: IAWSSignInInfoProvider, themeManager: MPThemeManager, imageLoader: MPImageLoader)
    : MVPBalanceListItemViewModelBase(imageLoader, themeManager) {

    init {
        logger.d(tag(this), "{configureBankingIcon} providerCode " + balance.obBankCode + ", source " + balance.obSource)
        // A non-OB balance only hides the progress bar and leaves amountVisibility as the base
        // class set it.
        if (!balance.isOBAccount) {
            progressBarVisibility = false
        } else {
            val user = awsAccountProvider.currentUser
            // Example: if the signed-in userID is "A" and the owner is "B", the branch below is
            // taken. If no user is signed in, or the owner is empty or NO_OWNER_ID, only isHidden
            // can trigger it.
            val ownerUserId = balance.obAccountOwnerUserId
            // Hidden accounts and accounts owned by another user show the amount without progress
            if (balance.isHidden ||
                user != null && !TextUtils.isEmpty(ownerUserId) && ownerUserId != MPSyncProfileRecord.NO_OWNER_ID && user.userID != ownerUserId)
            {
                logger.d(tag(this), "{configureBankingIcon} is hidden or is not owner user")
                progressBarVisibility = false
                amountVisibility = true
            }
        }
    }

    /**
     * Each create call gets a fresh loader from factoryImageLoader, so view models never share an
     * image loader.
     */
    @Singleton
    class Factory @Inject constructor(private val logger: ILogger, private val awsAccountProvider: IAWSSignInInfoProvider, private val themeManager: MPThemeManager, private val factoryImageLoader: MPImageLoader.Factory) {
        fun create(balance: MPBalance): MVPBalanceListItemViewModel {
            return MVPBalanceListItemViewModel(balance, logger, awsAccountProvider, themeManager, factoryImageLoader.create())
        }
    }
}
