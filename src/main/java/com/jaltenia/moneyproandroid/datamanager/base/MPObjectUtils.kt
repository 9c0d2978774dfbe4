/*
 * Chooses the drawable for a guide object from its imageName. Names of six or more characters are
 * custom icons from MPIconManager, and shorter names are theme images from MPThemeManager. An
 * empty name falls back to getDefaultImageName, and the result is null when that is empty too.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import android.graphics.drawable.Drawable
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import javax.inject.Inject

class MPObjectUtils @Inject constructor(
    private val iconManager: MPIconManager,
    private val themeManager: MPThemeManager
) {
    fun isCustomImage(guideObject: IMPGuideObject): Boolean = guideObject.imageName.length >= 6

    fun image(guideObject: IMPGuideObject): Drawable? {
        var imageName = guideObject.imageName
        if (imageName.isNotEmpty()) {
            // If the custom icon is missing, the default image is used instead, and failing that
            // guideImage is called with an empty name.
            if (isCustomImage(guideObject)) {
                val customImage = iconManager.getCustomGuideImage(imageName)
                if (customImage != null)
                    return customImage
                val defaultImageName = guideObject.getDefaultImageName()
                if (defaultImageName.isNotEmpty())
                    return themeManager.guideImage(defaultImageName)
                imageName = ""
            }
            return themeManager.guideImage(imageName)
        }

        val defaultImageName = guideObject.getDefaultImageName().ifEmpty { return null }
        return themeManager.guideImage(defaultImageName)
    }

    fun imageTinted(guideObject: IMPGuideObject, color: Int): Drawable? {
        return if (guideObject.imageName.isNotEmpty()) {
            if (isCustomImage(guideObject)) {
                 // Custom icons come back untinted, and a missing one gives null with no fallback.
                 iconManager.getCustomGuideImage(guideObject.imageName)
            } else {
                themeManager.guideImageTinted(guideObject.imageName, color)
            }
        } else {
            val imageName = guideObject.getDefaultImageName().ifEmpty { return null }
            themeManager.guideImageTinted(imageName, color)
        }
    }

}
