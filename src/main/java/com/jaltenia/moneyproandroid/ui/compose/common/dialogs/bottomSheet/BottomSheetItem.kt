/*
 * Describes one entry of the list that BottomSheetService shows, with a style choosing the entry's
 * kind and an icon taken from a drawable resource, an ImageVector or an asset path.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet

import androidx.compose.ui.graphics.vector.ImageVector

import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY

class BottomSheetItem(
    val title: String,
    val link: String? = null,
    val style: ItemStyle = ItemStyle.Default,
    var icon: Icon? = null,
    val onClick: () -> Unit = EMPTY,
) {
    enum class ItemStyle {
        Default,
        Cancel,
        Delete,
        Text,
        TextWithLink,
        Header
    }

    sealed class Icon {
        data class DrawableRes(val resId: Int) : Icon()
        data class Vector(val vector: ImageVector) : Icon()
        data class Asset(val assetPath: String) : Icon()
    }
}
