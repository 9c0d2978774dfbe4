package com.jaltenia.moneyproandroid.datamanager.base

interface IMPGuideObject {
    fun getName(): String
    fun setName(name: String)
    fun getImageName(): String
    fun setImageName(imageName: String)
    /**
     * Has no setter, unlike getImageName, so setImageName never changes this value.
     */
    fun getDefaultImageName(): String
}
