/*
 * Holds the display values for one user row in a list: name, email, theme colours, a disclosure
 * indicator, an image and an error badge flag. Each value is read once at construction from the
 * user, the theme manager and the alert badge manager, so later changes there are not reflected.
 * handler starts as null, and the owner sets it to receive clicks.
 */
package com.jaltenia.moneyproandroid.ui.viewModel

import android.graphics.drawable.Drawable
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.alerts.IAlertBadgeManager
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import sync.logic.MPAWSUser

class MVPAWSUserListItemViewModel(user: MPAWSUser,
                                  iconManager: MPIconManager,
                                  alertBadgeManager: IAlertBadgeManager,
                                  themeManager: MPThemeManager) : MVPBaseCellViewModel() {
    var handler: Handler? = null

    val userName: String = user.name
    val userEmail: String = user.email
    val userNameTextColor: Int = themeManager.colorTint()
    val userEmailTextColor: Int = themeManager.colorBudgetLine()
    val disclosureIndicatorImage: Drawable = themeManager.disclosureIndicator()
    val errorIndicatorText: String = "!"

    val userImage: Drawable

    init {
        // Use the user's avatar when available, otherwise the tinted default image
        var image = themeManager.getDrawableTinted(R.drawable.ic_aws_userimage, themeManager.colorTint())
        if (user.hasAvatar()) {
            // The avatar replaces the tinted default only when getImage returns a non-null image,
            // so a failed lookup keeps the default.
            iconManager.getImage(user.avatarFile.path)?.let {
                image = it
            }
        }
        userImage = image!!
    }

    val errorIndicatorVisible: Boolean = alertBadgeManager.needConfirmUser

    interface Handler {
        fun onClick()
    }
}
