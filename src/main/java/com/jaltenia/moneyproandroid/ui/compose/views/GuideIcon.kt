package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.annotation.DrawableRes

sealed class GuideIcon {
    data class Custom(val name: String, val accountPath: String) : GuideIcon()
    data class Asset(val name: String, val folder: String = "guide_images", val isIcon: Boolean = true) : GuideIcon()
    data class File(val name: String, val folder: String) : GuideIcon()
    data class Resource(@DrawableRes val resId: Int) : GuideIcon()

    fun imageName(): String = when (this) {
        is Custom -> name
        is Asset -> name
        is File -> name
        is Resource -> ""
    }

    /**
     * True when the image name has six or more characters; Resource has an empty name, so it is
     * always false.
     */
    val isCustom: Boolean
        get() = imageName().length >= 6
}
