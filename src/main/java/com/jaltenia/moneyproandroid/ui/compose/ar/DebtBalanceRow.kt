package com.jaltenia.moneyproandroid.ui.compose.ar

// Остаток долга на конец одного периода = сумма конечных точек line по всем
// группам отчета «Остаток долга»
internal data class DebtBalanceRow(val month: String, val totalDebt: Double)
