/*
 * Maps a domain category to the category screen's row model by copying its key, name, flow type
 * and rollover flag, with an icon made by the injected guide image generator from the category
 * itself.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters

import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CategoryConverter @Inject constructor(
    private val guideImageGenerator: GuideImageGenerator
) : IConverter<MPCategory, CategoryScreenModel.Category> {
    override suspend fun convert(obj: MPCategory): CategoryScreenModel.Category =
        CategoryScreenModel.Category(
            obj.primaryKey,
            guideImageGenerator.create(obj),
            obj.name,
            obj.flowType,
            obj.isRollover
        )
}
