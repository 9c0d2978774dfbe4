/*
 * Declares a Hilt-provided view model with no injected dependencies, fields or behaviour.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class ResetPasswordByEmailCodePageModel @Inject constructor(

) : ViewModel()
