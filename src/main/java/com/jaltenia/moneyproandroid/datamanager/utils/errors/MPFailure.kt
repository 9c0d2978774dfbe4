/*
 * Defines the failures the data layer raises as Throwables. Each failure carries a numeric code,
 * and any string params are folded into its message when it is built. Failures without params are
 * singleton data objects. Failures carrying ids or messages are classes, so each instance gets its
 * own message.
 */
package com.jaltenia.moneyproandroid.datamanager.utils.errors

import onlineBanking.objects.MPOBProvider
import sync.logic.MPBackendManager

sealed class MPFailure(
    val code: Int,
    vararg params: String
) : Throwable(String.format(message(code), params.toList())) {

    data object FailureVersionNotSupported : MPFailure(code = 666)
    data object FailureNullResponse : MPFailure(code = 2006)
    data object FailureCustomerNotFound : MPFailure(code = 3001)

    data object PlaidUserNotFound : MPFailure(code = 3000)

    /**
     * Shares code 2000 with FailureProviderDisabled, so a handler has to check the subclass, not
     * the code, to tell the two apart.
     */
    class FailureInvalidUID(uid: String) : MPFailure(code = 2000, uid)

    class FailureProviderDisabled(uid: String) : MPFailure(code = 2000, uid)

    class FailureEmptyConnectionId(providerUID: String) : MPFailure(code = 2010, providerUID)

    class FailureParse(errorMessage: String) : MPFailure(code = 2008, errorMessage)
    /**
     * The server error of the failed request; when it is null, the param is the text "null".
     */
    class FailureRequest(val error: MPBackendManager.CloudResponse.ServerError?) : MPFailure(code = 2007, error?.errorResponse.toString())
    /**
     * Uses 2010 like FailureEmptyConnectionId, and only the type separates the two.
     */
    class FailureConnectionNotFound(id: String) : MPFailure(code = 2010, id)
    class FailureAccountNotFound(accountId: String) : MPFailure(code = 2016, accountId)
    class FailureImportCategoryNoFound(importId: String) : MPFailure(code = 2017, importId)
    class FailureConnectionEmptyInstitutionId(connectionId: String) : MPFailure(code = 2012, connectionId)
    class FailureItemNotFound(institutionId: String) : MPFailure(code = 2013, institutionId)
    class FailureItemReset(itemId: String) : MPFailure(code = 2014, itemId)
    class FailureItemError(itemId: String, errorMessage: String) : MPFailure(code = 2015, itemId, errorMessage)

    class FailureLoadProviderFile : MPFailure(code = 2003)
    class FailureUnzipProviderFile : MPFailure(code = 2004)
    /**
     * Only the enum constant's name reaches the message; the source itself is not kept on the
     * failure.
     */
    class FailureParseProviderFile(source: MPOBProvider.Source) : MPFailure(code = 2005, source.name)

    class FailureUnsupportedSource(source: MPOBProvider.Source) : MPFailure(code = 2009, source.name)
    class FailureProviderNotFound(uid: String) : MPFailure(code = 2002, uid)

    class FailureInvalidURL : MPFailure(code = 2018)
}

/**
 * The message of a failure: its code, followed by the params the failure was created with.
 */
private fun message(code: Int): String = "MPFailure $code: %s"
