/*
 * Declares an empty chart view model class with no members.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

class MVPChartViewModel
