/*
 * Derives whether reports are locked from the premium-unlock flow, and passes returns from a
 * report on to the review manager.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.reports

import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.datamanager.review.MPReviewManager
import com.jaltenia.moneyproandroid.logic.ILockManager

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ReportsPageViewModel @Inject constructor(
    lockManager: ILockManager,
    private val reviewManager: MPReviewManager,
) : ViewModel() {

    /**
     * Inverts the premium flag and keeps null as it is, so true becomes false and an unknown state
     * stays null; it starts at null and keeps upstream collection running for 5 seconds after the
     * last subscriber leaves.
     */
    val isReportsLocked: StateFlow<Boolean?> = lockManager
        .isPremiumUnlockedFlow()
        .map { it?.not() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Passes the activity to the review manager so that it can try to request a review.
     */
    fun handleReturnFromReport(activity: Activity) {
        reviewManager.tryToRequestReview(activity)
    }
}
