package com.jaltenia.moneyproandroid.datamanager.base

interface IMPGuideObject {
    var name: String
    var imageName: String
    /**
     * Has no setter, unlike imageName, so setting imageName never changes this value.
     */
    fun getDefaultImageName(): String
}
