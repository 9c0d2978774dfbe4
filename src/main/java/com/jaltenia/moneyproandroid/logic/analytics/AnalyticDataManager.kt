/*
 * Groups analytic source keys into named data sources that a sender can pass along in batches.
 * Each nested type is an inner class, so it builds its key array from the enclosing instance's
 * injected AnalyticSourceKeysManager, and creating one needs an AnalyticDataManager, as in
 * manager.DataSourceSync().
 */
package com.jaltenia.moneyproandroid.logic.analytics

import javax.inject.Inject

class AnalyticDataManager @Inject constructor(
    private val analyticSourceKeysManager: AnalyticSourceKeysManager
) {

    /**
     * Six keys, two of them shared: AnalyticDisabled also sits in DataSourceOther and
     * OnlineBanking in DataSourceOnlineBanking, so sending General with either one sets those
     * attributes twice in that batch.
     */
    inner class DataSourceGeneral: BaseAnalyticDataSource(
        arrayOf(
            analyticSourceKeysManager.AnalyticDisabled(),
            analyticSourceKeysManager.Localization(),
            analyticSourceKeysManager.OnlineBanking(),
            analyticSourceKeysManager.SubscriptionState(),
            analyticSourceKeysManager.SubscriptionType(),
            analyticSourceKeysManager.SyncType()
        )
    )

    inner class DataSourceSignUp: BaseAnalyticDataSource(
        arrayOf(
            analyticSourceKeysManager.SignUpDate()
        )
    )

    inner class DataSourceOnlineBanking: BaseAnalyticDataSource(
        arrayOf(
            analyticSourceKeysManager.OnlineBanking()
        )
    )

    inner class DataSourceOther: BaseAnalyticDataSource(
        arrayOf(
            analyticSourceKeysManager.AnalyticDisabled()
        )
    )

    /**
     * Four goal keys, sent together.
     */
    inner class DataSourcesGoals: BaseAnalyticDataSource(
        arrayOf(
            analyticSourceKeysManager.GoalsSaveMoney(),
            analyticSourceKeysManager.GoalsPayOfDebt(),
            analyticSourceKeysManager.GoalsIncreaseIncome(),
            analyticSourceKeysManager.GoalsCutExpenses()
        )
    )

    inner class DataSourceSync: BaseAnalyticDataSource(
        arrayOf(
            analyticSourceKeysManager.Sync()
        )
    )
}
