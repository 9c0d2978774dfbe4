/*
 * Maps a sync-layer user to the UI User model by copying the name and email, and loads the avatar
 * image through the icon manager only when the user has one; otherwise the avatar is null.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters

import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.ui.compose.aws.User
import javax.inject.Inject
import javax.inject.Singleton
import sync.logic.MPAWSUser

@Singleton
class AWSUserConverter
    @Inject
    constructor(
        private val iconManager: MPIconManager,
    ) : IConverter<MPAWSUser, User> {
        override suspend fun convert(obj: MPAWSUser): User =
            User(
                obj.name,
                obj.email,
                if (obj.hasAvatar()) iconManager.getImage(obj.avatarFile.path) else null,
            )
    }
