/*
 * Builds one connection model either from a Plaid item plus an institution or provider, or from an
 * SE connection, so later code reads id, name, status and provider UID the same way. The primary
 * constructor is private, so every instance goes through one of the four secondary constructors.
 * The nested Factory holds the injected context and logger, so callers pass only the source
 * objects.
 */
package onlineBanking.backend.objects

import android.content.Context
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import onlineBanking.objects.MPOBProvider
import onlineBanking.utils.OnlineBankingUtils

/**
 * customerId and updatedAt are var so that the Plaid constructor bodies and subclass init blocks
 * can set them after delegation.
 */
@TagPrefix(prefix = "OnlineBanking")
open class MPOBConnection private constructor(
    val id: String,
    val providerName: String,
    val status: String,
    val providerUID: String,
    val source: MPOBProvider.Source,
    var customerId: String,
    var updatedAt: Date? = null,
    private val logger: ILogger,
) {

    /**
     * Status comes from the item's error. Any of the four listed codes gives the localized
     * consent-expired text, any other error gives "inactive", and no error gives "active". For
     * example, ITEM_LOGIN_REQUIRED yields the consent text, which isActive reads as false. Plaid
     * items carry no customer here, so customerId starts empty.
     */
    constructor(
        @ApplicationContext applicationContext: Context,
        logger: ILogger,
        institution: PlaidInstitution,
        item: PlaidItem
    ): this(
        id = item.itemId,
        providerName = institution.name,
        status = item.error?.let { error ->
            if(
                error.code == "ACCESS_NOT_GRANTED"
                || error.code == "INSUFFICIENT_CREDENTIALS"
                || error.code == "ITEM_LOGIN_REQUIRED"
                || error.code == "ADDITIONAL_CONSENT_REQUIRED"
            ) applicationContext.getString(R.string.OBConsentExpiredErrorText)
            else "inactive"
        } ?: "active",
        providerUID = OnlineBankingUtils.providerUID(MPOBProvider.Source.Plaid, institution.id),
        source = MPOBProvider.Source.Plaid,
        customerId = "",
        logger = logger
    ) {
        // A non-empty last failed update takes priority over the last successful one. If both
        // strings are empty or transactions is null, updatedAt stays null.
        item.transactions?.let {
            if(it.lastFailedUpdate.isNotEmpty()) updatedAt = OnlineBankingUtils.parseDate(
                it.lastFailedUpdate,
                logger
            )
            else if(it.lastSuccessfulUpdate.isNotEmpty()) updatedAt = OnlineBankingUtils.parseDate(
                it.lastSuccessfulUpdate,
                logger
            )
        }
    }

    /**
     * Uses the same status and date mapping as the institution-based constructor, but takes the
     * name and the id for providerUID from an already known provider.
     */
    constructor(
        @ApplicationContext applicationContext: Context,
        logger: ILogger,
        provider: MPOBProvider,
        item: PlaidItem
    ): this(
        id = item.itemId,
        providerName = provider.name,
        status = item.error?.let { error ->
            if(
                error.code == "ACCESS_NOT_GRANTED"
                || error.code == "INSUFFICIENT_CREDENTIALS"
                || error.code == "ITEM_LOGIN_REQUIRED"
                || error.code == "ADDITIONAL_CONSENT_REQUIRED"
            ) applicationContext.getString(R.string.OBConsentExpiredErrorText)
            else "inactive"
        } ?: "active",
        providerUID = OnlineBankingUtils.providerUID(MPOBProvider.Source.Plaid, provider.id),
        source = MPOBProvider.Source.Plaid,
        customerId = "",
        logger = logger
    ) {
        item.transactions?.let {
            if(it.lastFailedUpdate.isNotEmpty()) updatedAt = OnlineBankingUtils.parseDate(
                it.lastFailedUpdate,
                logger
            )
            else if(it.lastSuccessfulUpdate.isNotEmpty()) updatedAt = OnlineBankingUtils.parseDate(
                it.lastSuccessfulUpdate,
                logger
            )
        }
    }

    /**
     * SE values are copied as they are, including the status string. The source is supplied by the
     * caller because the SE connection does not provide one here.
     */
    constructor(
        logger: ILogger,
        connection: SEConnection,
        source: MPOBProvider.Source
    ): this(
        id = connection.id,
        providerName = connection.providerName,
        status = connection.status,
        providerUID = OnlineBankingUtils.providerUID(source, connection.providerCode),
        source = source,
        customerId = connection.customerId,
        updatedAt = connection.updatedAt,
        logger = logger
    )

    /**
     * Converts an OBSEConnection back to the base type, taking source and providerCode from the
     * fields that subclass exposes.
     */
    constructor(logger: ILogger, connection: OBSEConnection): this(
        id = connection.id,
        providerName = connection.providerName,
        status = connection.status,
        providerUID = OnlineBankingUtils.providerUID(
            connection.source,
            connection.providerCode
        ),
        source = connection.source,
        customerId = connection.customerId,
        updatedAt = connection.updatedAt,
        logger = logger
    )


    /**
     * This is an exact, case-sensitive match, so both the consent-expired text and "inactive"
     * count as not active.
     */
    val isActive: Boolean get() = status == "active"


    /**
     * Each create overload matches one constructor one to one, so callers only supply the data
     * objects.
     */
    class Factory @Inject constructor(
        @ApplicationContext private val applicationContext: Context,
        private val logger: ILogger
    ) {
        fun create(institution: PlaidInstitution, item: PlaidItem) = MPOBConnection(
            applicationContext = applicationContext,
            logger = logger,
            institution = institution,
            item = item
        )
        fun create(provider: MPOBProvider, item: PlaidItem) = MPOBConnection(
            applicationContext = applicationContext,
            logger = logger,
            provider = provider,
            item = item
        )
        fun create(connection: SEConnection, source: MPOBProvider.Source) = MPOBConnection(
            logger = logger,
            connection = connection,
            source = source
        )
        fun create(connection: OBSEConnection) = MPOBConnection(
            logger = logger,
            connection = connection
        )
    }
}
