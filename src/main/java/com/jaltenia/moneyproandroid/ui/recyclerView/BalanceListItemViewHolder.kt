/*
 * Binds a balance row in a recycler list by extending the base holder's binding with one extra
 * decision. For balances flagged isOBAccount, the delete button is shown only when a signed-in
 * user counts as owner of the current sync profile; for other balances the import icon is
 * configured on the main dispatcher. The nested Factory keeps the injected dependencies, so
 * callers pass only the item view and an optional click listener.
 */
package com.jaltenia.moneyproandroid.ui.recyclerView

import android.text.TextUtils
import android.view.View

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.recyclerView.base.BalanceListItemViewHolderBase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.db.MPSyncProfileRecord
import sync.logic.db.MPSyncProfilesDatabase

class BalanceListItemViewHolder(
    itemView: View,
    onClickListener: View.OnClickListener?,

    private val awsAccountProvider: IAWSSignInInfoProvider,
    private val syncProfilesDatabase: MPSyncProfilesDatabase,
    private val accountProvider: ICurrentAccountProvider,

    logger: ILogger,
    iconManager: MPIconManager,
    commonSettings: MPCommonSettingsBase,
    executor: IExecutor,
    themeManager: MPThemeManager,
    ofxBalanceLogic: MPOfxBalanceLogic,
    formatter: MPNumberFormatter
) : BalanceListItemViewHolderBase(
    itemView,
    onClickListener,
    logger,
    themeManager, executor,
    iconManager, commonSettings,
    ofxBalanceLogic,
    formatter
) {

    /**
     * Runs the base binding first, so the visibility and icon changes below are applied after it.
     */
    override fun configureBalance(value: MPBalance) {
        super.configureBalance(value)

        val user = awsAccountProvider.currentUser

        // Extract the owner ID from the shared profile.
        val ownerID: String? = syncProfilesDatabase.getProfile(accountProvider.current.primaryKey)?.ownerID
        // False when no user is signed in. Otherwise true when the profile has no owner recorded
        // (missing profile, empty ID or NO_OWNER_ID) or the owner equals the user's ID. Example:
        // user "a" with ownerID "b" gives false, which hides the delete button.
        val isProfileOwnedByCurrentCustomer = user != null && (TextUtils.isEmpty(ownerID) || ownerID == MPSyncProfileRecord.NO_OWNER_ID || user.userID == ownerID)


        if (balance.isOBAccount) {
            mDeleteButton.visibility = if (isProfileOwnedByCurrentCustomer) View.VISIBLE else View.GONE
        } else {
            // configureImportIcon is queued on the main dispatcher in a new scope created for each
            // call, rather than run inline, so it completes after this method returns.
            CoroutineScope(Dispatchers.Main).launch {
                configureImportIcon()
            }
        }
    }

    /**
     * Collects the dependencies by injection and forwards them unchanged to the holder
     * constructor; the click listener defaults to null.
     */
    class Factory @Inject constructor(
        private val logger: ILogger,
        private val executor: IExecutor,
        private val awsAccountProvider: IAWSSignInInfoProvider,
        private val syncProfilesDatabase: MPSyncProfilesDatabase,
        private val accountProvider: ICurrentAccountProvider,

        private val themeManager: MPThemeManager,
        private val iconManager: MPIconManager,
        private val commonSettings: MPCommonSettingsBase,
        private val ofxBalanceLogic: MPOfxBalanceLogic,
        private val formatter: MPNumberFormatter
    ) {
        fun create(itemView: View, onClickListener: View.OnClickListener? = null): BalanceListItemViewHolder {
            return BalanceListItemViewHolder(
                itemView,
                onClickListener,
                awsAccountProvider,
                syncProfilesDatabase,
                accountProvider,
                logger,
                iconManager,
                commonSettings,
                executor,
                themeManager,
                ofxBalanceLogic,
                formatter
            )
        }
    }
}
