/*
 * Compile-time caps on attachments: how many, and how many bytes each file may have.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

data object AttachmentLimits {
    const val MAX_COUNT = 5
    /**
     * Long operands keep the product, 1,048,576 bytes, in Long arithmetic.
     */
    const val MAX_FILE_SIZE = 1024L * 1024L // 1MB
}
