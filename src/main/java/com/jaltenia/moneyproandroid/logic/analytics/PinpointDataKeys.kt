/*
 * String values written as Pinpoint event properties and endpoint attributes: states, types,
 * attribute keys and platform names. The strings themselves are what gets sent, so changing one
 * changes the recorded data.
 */
package com.jaltenia.moneyproandroid.logic.analytics

object PinpointDataKeys {
    const val SUBSCRIPTION_STATE_NONE = "None"
    const val SUBSCRIPTION_STATE_EXPIRED = "Expired"
    const val SUBSCRIPTION_STATE_ACTIVE = "Active"
    const val SUBSCRIPTION_STATE_REFUND = "Refund"

    const val SUBSCRIPTION_TYPE_PLUS1 = "Plus1"
    const val SUBSCRIPTION_TYPE_PLUS6 = "Plus6"
    const val SUBSCRIPTION_TYPE_PLUS12 = "Plus12"

    const val SUBSCRIPTION_TYPE_GOLD1 = "Gold1"
    const val SUBSCRIPTION_TYPE_GOLD6 = "Gold6"
    const val SUBSCRIPTION_TYPE_GOLD12 = "Gold12"

    @Deprecated("")
    val SYNC_TYPE_ICLOUD = "iCloud"
    const val SYNC_TYPE_DISABLED = "Disabled"
    const val SYNC_TYPE_MONEYPRO = "Money Pro"

    /**
     * "None" is also the subscription and goals state value, so the value alone does not show
     * which attribute it came from.
     */
    const val ONLINE_BANKING_NONE = "None"
    const val ONLINE_BANKING_ACTIVE = "Active"

    const val GOALS_STATE_NONE = "None"
    const val GOALS_STATE_ACTIVE = "Active"

    /* endpoint general */
    const val KEY_SIGN_UP_DATE = "SignUpDate"
    const val KEY_SHARE_PROFILES = "ShareProfiles"
    const val KEY_INVITED_SYNC_USER = "InvitedSyncUser"
    const val KEY_UNIC_USER = "UnicUser"
    const val KEY_ONLINE_BANKING_BANKS_CONNECTED = "OnlineBankingBanksConnected"
    const val KEY_ONLINE_BANKING_ACCOUNTS_CONNECTED = "OnlineBankingAccountsConnected"

    /* endpoint */
    const val KEY_GENERAL_ENDPOINT_START_DATE = "StartDate"
    const val KEY_GENERAL_SYNC_TYPE = "SyncType"
    const val KEY_GENERAL_ONLINE_BANKING = "OnlineBanking"
    const val KEY_GENERAL_SUBSCRIPTION_TYPE = "SubscriptionType"
    const val KEY_GENERAL_SUBSCRIPTION_STATE = "SubscriptionState"
    const val KEY_GENERAL_LOCALIZATION = "EndpointLocalization"
    const val KEY_ANALYTICS_DISABLED = "AnalitycsDisabled"

    /**
     * These repeat the KEY_GENERAL_ONLINE_BANKING and KEY_GENERAL_SYNC_TYPE values, so either
     * constant addresses the same attribute key.
     */
    const val KEY_ONLINE_BANKING = "OnlineBanking"
    const val KEY_SYNC_TYPE = "SyncType"

    const val KEY_GOALS_PAY_OFF_DEBT = "goalPayOffDebt"
    const val KEY_GOALS_INCREASE_INCOME = "goalIncreaseIncome"
    const val KEY_GOALS_SAVE_MONEY = "goalSaveMoney"
    /**
     * The key is written with a Unicode escape, so compare against this constant rather than a
     * retyped literal.
     */
    const val KEY_GOALS_CUT_EXPENSES = "goal\u0421utExpenses"

    /* platform */
    const val PLATFORM_ANDROID = "Android"
    const val PLATFORM_HUAWEI = "Huawei"
}
