/*
 * Maps goals in both directions between the screen's Goal state and the stored MPGoal model.
 * fromUIToObject loads the stored goal by id, or creates one, and copies the edited fields onto
 * it. It relinks balances and categories only when their id lists differ. fromObjectToUI converts
 * the linked categories and balances through their converters and resolves the currency through a
 * use case.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity

import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.domain.usecases.GetGoalCurrencyUseCase
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalScreenModel.Goal
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator
import com.jaltenia.moneyproandroid.ui.compose.views.PeriodicityType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GoalConverter @Inject constructor(
    private val goalInteractor: GoalInteractor,
    private val goalCurrencyUseCase: GetGoalCurrencyUseCase,
    private val balanceConverter: BalanceConverter,
    private val categoryConverter: CategoryConverter,
    private val guideImageGenerator: GuideImageGenerator,
    private val goalFactory: MPGoal.Factory,
) {

    fun fromUIToObject(goal: Goal): MPGoal {
        // Reusing the stored object keeps fields that Goal does not carry. When getObject returns
        // null for the id, a fresh model from the factory is filled instead.
        val model = goalInteractor.getObject(goal.id) ?: goalFactory.create()
        model.primaryKey = goal.id
        model.name = goal.name
        model.type = goal.type
        model.sum = goal.sum
        model.currencyKey = goal.currencyKey
        // A periodicity type with no goal id stops the conversion with an exception.
        model.periodicityType = goal.periodicityType.goalPeriodicityId
            ?: throw Exception("Incorrect Periodicity Type (${goal.periodicityType})!")
        model.isAllCategories = goal.usedAllCategories
        val balances = model.balances.map { it.primaryKey }
        val newBalances = goal.balances.map { it.id }
        // Order is ignored: stored [1,2] against new [2,1] keeps the links, while [1] against
        // [1,2] clears the list and re-adds both. Duplicates can slip through: stored [1,2]
        // against new [1,1] passes the check and is left unchanged.
        if (balances.size != newBalances.size || !balances.containsAll(newBalances)) {
            model.updateBalances(listOf())
            goal.balances.forEach { item ->
                model.addBalance(item.id)
            }
        }
        val categories = model.categories.map { it.primaryKey }
        val newCategory = goal.categories.map { it.id }
        if (categories.size != newCategory.size || !categories.containsAll(newCategory)) {
            model.updateCategories(listOf())
            goal.categories.forEach { item ->
                model.addCategory(item.id)
            }
        }
        // A goal without an icon stores an empty image name.
        model.imageName = goal.icon?.imageName() ?: ""

        if (model.name == model.defaultName()) {
            // Clear default name.
            // Please see MPGoal.defaultName().
            model.name = ""
        }

        return model
    }

    suspend fun fromObjectToUI(goalObj: MPGoal): Goal {
        val categories = goalObj.categories.map { categoryConverter.convert(it) }
        val balances = goalObj.balances.map { balanceConverter.convert(it) }
        // currencyKey comes from the currency the use case resolves for the goal, not straight
        // from goalObj.currencyKey.
        val currency = goalCurrencyUseCase(goalObj)

        return with(goalObj) {
            Goal(
                id = primaryKey,
                icon = guideImageGenerator.create(this),
                name = name,
                type = type,
                sum = sum,
                currencyKey = currency.primaryKey,
                periodicityType = PeriodicityType.fromGoal(goalObj.periodicityType),
                usedAllCategories = isAllCategories,
                categories = categories,
                balances = balances,
            )
        }
    }
}
