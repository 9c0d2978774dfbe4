/*
 * Backs a widget configuration screen where the user picks income or expense, taps a category and
 * confirms. The two selection flows and the converted category tree are combined into one UIState
 * that the screen observes. onDoneClick stores the chosen category key for the widget id taken
 * from saved state, refreshes that Glance widget, pushes a creation event and finishes with an OK
 * result. Nothing happens on done until a category has been selected.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureCategoryActivity

import android.app.Activity.RESULT_OK
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.datamanager.widgets.icon.IconWidgetProvider
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconGlanceWidget
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconWidgetSettings

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ConfigureCategoryModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    categoryInteractor: CategoryInteractor,
    private val iconWidgetSettings: IconWidgetSettings,
    private val categoryConverter: CategoryConverter,
    private val eventEmitter: IEventEmitter
) : BaseScreenModel(
    applicationContext = applicationContext,
    logger = logger
) {
    /**
     * Read from saved state under "appWidgetId". If the value is absent it falls back to 0, and
     * the settings key, Glance lookup and result extra all use that value.
     */
    val appWidgetId: Int = savedStateHandle.get<Int>("appWidgetId") ?: 0

    // Category flow types: 1 = income, 2 = expense
    private val selectedType = MutableStateFlow(2)
    /**
     * Stays null until the user taps a category. onDoneClick returns early while it is null.
     */
    private val selectedCategoryId = MutableStateFlow<String?>(null)

    /**
     * Each top-level category becomes a map key whose value is its converted subcategories.
     * mapLatest abandons a conversion still in progress when the interactor emits again. The work
     * runs on the IO dispatcher, and an equal map is not re-emitted.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val categoriesFlow: Flow<Map<CategoryScreenModel.Category, List<CategoryScreenModel.Category>>?> = categoryInteractor.categoriesFlow
        .mapLatest {
            // A null source is passed on as null rather than as an empty map, so incomes and
            // expenses in UIState stay null too.
            if (it == null) {
                return@mapLatest null
            }

            // If two converted categories compare equal, the later put replaces the earlier entry.
            buildMap<CategoryScreenModel.Category, List<CategoryScreenModel.Category>> {
                it.forEach { category ->
                    val categoryUI = categoryConverter.convert(category)

                    put(
                        categoryUI,
                        category.subcategories.map { subcategory ->
                            categoryConverter.convert(subcategory)
                        }
                    )
                }
            }
        }
        .distinctUntilChanged()
        .flowOn(Dispatchers.IO)

    /**
     * combine emits only after all three sources have emitted, so until then observers see
     * UIState(): expense type, no selection and null maps. WhileSubscribed(5000) keeps the
     * upstream running for 5 s after the last collector leaves. Keys with flowType 1 go to incomes
     * and keys with 2 go to expenses, so any other value appears in neither.
     */
    val uiState: StateFlow<UIState> = combine(
        selectedType,
        selectedCategoryId,
        categoriesFlow
    ) { selectedType, selectedCategoryId, categoriesFlow ->
        UIState(
            selectedType = selectedType,
            selectedCategoryId = selectedCategoryId,
            incomes = categoriesFlow?.filter { it.key.flowType == 1 },
            expenses = categoriesFlow?.filter { it.key.flowType == 2 }
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = UIState()
        )

    fun onSelectedTypeChanged(index: Int) {
        // Index 0 gives flow type 1 (income). Any other index, such as 1 or 3, gives 2 (expense).
        selectedType.value = if (index == 0) 1 else 2
    }

    fun onCategorySelected(category: CategoryScreenModel.Category) {
        selectedCategoryId.value = category.id
    }

    fun onDoneClick() {
        // The id is captured before launching, so a later selection cannot change what this
        // coroutine saves.
        val selectedCategoryId = selectedCategoryId.value ?: return

        viewModelScope.launch {
            // The key is stored before the widget refresh below, so the refresh runs after the new
            // setting is saved.
            iconWidgetSettings.setCategoryPrimaryKey(
                widgetID = appWidgetId,
                primaryKey = selectedCategoryId
            )
            println("WidgetDebug configured by user: $appWidgetId")

            val glanceAppWidgetManager = GlanceAppWidgetManager(applicationContext)
            // Translates the platform widget id into the GlanceId that update requires.
            val glanceId = glanceAppWidgetManager.getGlanceIdBy(appWidgetId)

            val widget = IconGlanceWidget()
            widget.update(context = applicationContext, id = glanceId)
            println("WidgetDebug updated after configure: $appWidgetId")

            eventEmitter.pushEvent(IconWidgetProvider.Event.NewWidgetCreated)

            // The widget host reads EXTRA_APPWIDGET_ID from the OK result to learn which widget
            // finished configuration.
            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            finishActivity(ActivityResult(RESULT_OK, resultValue))
        }
    }

    /**
     * The defaults match the stateIn initial value: expense type with nothing selected or loaded.
     */
    data class UIState(
        val selectedType: Int = 2,
        val selectedCategoryId: String? = null,
        val incomes: Map<CategoryScreenModel.Category, List<CategoryScreenModel.Category>>? = null,
        val expenses: Map<CategoryScreenModel.Category, List<CategoryScreenModel.Category>>? = null
    )
}
