package com.jaltenia.moneyproandroid.datamanager.base

interface IMPGuideObject {
    var name: String
    var imageName: String
    /**
     * Has no setter, unlike imageName, so setImageName never changes this value.
     */
    fun getDefaultImageName(): String
}
