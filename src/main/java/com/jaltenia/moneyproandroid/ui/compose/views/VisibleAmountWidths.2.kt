package com.jaltenia.moneyproandroid.ui.compose.views

internal fun shouldUpdateAmountWidth(
    currentWidth: Int,
    measuredWidth: Int,
    shrinkTolerance: Int,
): Boolean {
    // Growth is always applied, but shrinking needs a drop of at least shrinkTolerance. With
    // tolerance 8, 100 to 95 keeps 100 and 100 to 90 gives 90.
    return measuredWidth > currentWidth ||
        (measuredWidth < currentWidth && currentWidth - measuredWidth >= shrinkTolerance)
}
