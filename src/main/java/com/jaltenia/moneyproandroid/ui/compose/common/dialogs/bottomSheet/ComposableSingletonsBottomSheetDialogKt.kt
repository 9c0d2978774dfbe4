/*
 * Holds one composable lambda that renders the bottom sheet on a sample screen. It builds six
 * items, one each in the header, default, delete, text, text-with-link and cancel styles. The
 * default item uses a vector icon and the delete item uses a drawable icon. The list goes to
 * BottomSheetDialog, which sits at the bottom center of a full-screen box filled with the theme's
 * popover color.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * The lambda is kept in a val, so each read returns the same instance instead of building a new
 * one.
 */
internal object ComposableSingletonsBottomSheetDialogKt {
  // Sample bottom sheet content shown at the bottom of a full-screen box.
  internal val bottomSheetDialogPreview: @Composable () -> Unit = {
    val items: List<BottomSheetItem> = listOf(
      BottomSheetItem("Действия с аккаунтом", style = BottomSheetItem.ItemStyle.Header),
      BottomSheetItem("Редактировать", style = BottomSheetItem.ItemStyle.Default, icon = BottomSheetItem.Icon.Vector(Icons.Default.Build), onClick = {}),
      BottomSheetItem("Удалить профиль", style = BottomSheetItem.ItemStyle.Delete, icon = BottomSheetItem.Icon.DrawableRes(R.drawable.ic_trash), onClick = {}),
      BottomSheetItem("Это обычный информационный текст, который может быть в шторке.", style = BottomSheetItem.ItemStyle.Text),
      BottomSheetItem("Возникли вопросы? Посетите наш FAQ", "FAQ", style = BottomSheetItem.ItemStyle.TextWithLink, onClick = {}),
      BottomSheetItem("Закрыть", style = BottomSheetItem.ItemStyle.Cancel)
    )

    Box(
      modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.moneyProTheme.popover),
      contentAlignment = Alignment.BottomCenter
    ) {
      // Both alpha arguments are fixed at 1.0f, and onDismiss and every onClick are empty, so taps
      // change nothing. IntrinsicSize.Max makes the height follow the content.
      BottomSheetDialog(
        modifier = Modifier.height(IntrinsicSize.Max),
        items = items,
        contentAlpha = 1.0f,
        containAlpha = 1.0f,
        onDismiss = {}
      )
    }
  }
}
