package com.jaltenia.moneyproandroid.ui.compose.ar

import com.jaltenia.moneyproandroid.datamanager.reports.MPReportItem

// Одна строка ручной категорийной таблицы: месяц, его items и сумма
internal data class CategoryRow(
    val month: String,
    val items: List<MPReportItem>,
    val total: Double,
)
