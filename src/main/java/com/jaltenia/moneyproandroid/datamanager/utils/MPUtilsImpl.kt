/*
 * Builds File locations under MPUtils.externalFilePath for the providers zip and for each source's
 * provider list. Both Saltedge sources share se_v6.txt, and the when has no else branch, so any
 * new Source value needs its own branch.
 */
package com.jaltenia.moneyproandroid.datamanager.utils

import android.content.Context

import java.io.File

import onlineBanking.objects.MPOBProvider

class MPUtilsImpl : MPUtils() {
    companion object {
        fun providersZipFilePath(context: Context) : File {
            return File(MPUtils.externalFilePath(context), "zip_providers")
        }

        fun providersFilePath(source: MPOBProvider.Source, context: Context) : File {
            return when (source) {
                MPOBProvider.Source.SaltedgePartners -> File(MPUtils.externalFilePath(context), "se_v6.txt")
                MPOBProvider.Source.Saltedge -> File(MPUtils.externalFilePath(context), "se_v6.txt")
                MPOBProvider.Source.Plaid -> File(MPUtils.externalFilePath(context), "plaid.txt")
            }
        }
    }
}
