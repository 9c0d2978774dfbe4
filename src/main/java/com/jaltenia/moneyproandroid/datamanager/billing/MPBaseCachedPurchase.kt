/*
 * Holds one purchase as a database object whose @MPField properties are persisted. The state is
 * kept as a PurchaseState id. The store, subscription type and validity are derived from productId
 * and state using the id lists of MPProductIdManagerBase. Identity has two levels: equals matches
 * rows by primaryKey, while same matches the purchase itself by package, product, token and order.
 */
package com.jaltenia.moneyproandroid.datamanager.billing

import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseObject
import com.jaltenia.moneyproandroid.datamanager.base.MPField
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject

import java.util.Date

open class MPBaseCachedPurchase<T> : MPDatabaseObject {
    /**
     * Only the Int id is stored in state, so checks compare against .id rather than the object.
     */
    sealed class PurchaseState(val id: Int) {
        data object Pending : PurchaseState(0)
        data object Valid : PurchaseState(1)
        data object Invalid : PurchaseState(2)
    }

    /**
     * Every constructor ends up giving this a fresh UUID, and equals relies on it alone.
     */
    @MPField
    var primaryKey: String = ""

    @MPField
    var productId: String = ""

    @MPField
    var purchaseToken: String = ""

    @MPField
    var orderId: String = ""

    @MPField
    var packageName: String = ""

    /**
     * Starts as Pending (0) until a constructor or caller sets Valid (1) or Invalid (2).
     */
    @MPField
    var state: Int = PurchaseState.Pending.id

    @MPField
    var subscriptionPeriod: String = ""

    @MPField
    var lastVerificationDate: Date = Date()

    @MPField
    var startDate: Long = 0

    @MPField
    var endDate: Long = 0

    @MPField
    var numberOfAttempts = 0

    constructor() {
        primaryKey = MPObject.UUID()
    }

    constructor(purchase: MPPurchase) {
        primaryKey = MPObject.UUID()
        packageName = purchase.packageName
        productId = purchase.productId
        purchaseToken = purchase.token
        orderId = purchase.orderId
        startDate = purchase.startDate
        endDate = purchase.endDate
        // A record built from an MPPurchase is always Valid or Invalid, never Pending.
        state = if (purchase.isValid()) PurchaseState.Valid.id else PurchaseState.Invalid.id
    }

    /**
     * The lists are checked in a fixed order, and the first match wins. For example, the
     * unlock_all id maps to GooglePlay before any list is consulted. An id found in no list throws
     * a RuntimeException instead of returning a default.
     */
    val store: MPBillingManager.Companion.Store
        get() {
            if (this.productId.equals("com.jaltenia.moneyproandroid.unlock_all")) {
                return MPBillingManager.Companion.Store.GooglePlay
            } else if (MPProductIdManagerBase.getGooglePlayIds().contains(this.productId)) {
                return MPBillingManager.Companion.Store.GooglePlay
            } else if (MPProductIdManagerBase.getAppGalleryIds().contains(this.productId)) {
                return MPBillingManager.Companion.Store.AppGallery
            } else if (MPProductIdManagerBase.getIosIds().contains(this.productId)) {
                return MPBillingManager.Companion.Store.Apple
            } else if (MPProductIdManagerBase.getWindowsIds().contains(this.productId)) {
                return MPBillingManager.Companion.Store.Windows
            } else {
                throw RuntimeException("Undefined store for productId=" + this.productId)
            }
        }

    /**
     * Unlike store, this never throws: an unknown id simply yields false.
     */
    fun isAllowedForUse(): Boolean {
        return MPProductIdManagerBase.getAllIds().contains(this.productId) || this.productId.equals("com.jaltenia.moneyproandroid.unlock_all")
    }

    /**
     * Gold ids are checked before Plus ids, and an id in neither list throws
     * IncorrectProductException. So this can throw even for an id that isAllowedForUse accepts,
     * such as unlock_all if it is absent from both lists.
     */
    fun getSubscriptionType(): MPBillingManager.SubscriptionType {
        if (MPProductIdManagerBase.getAllGoldIds().contains(this.productId)) {
            return MPBillingManager.SubscriptionType.GOLD
        } else if (MPProductIdManagerBase.getAllPlusIds().contains(this.productId)) {
            return MPBillingManager.SubscriptionType.PLUS
        } else {
            throw MPBillingManager.Companion.IncorrectProductException(this.productId)
        }
    }

    /**
     * Reads store up to twice, so it throws the same RuntimeException for an unknown productId.
     */
    val isAndroidPurchase: Boolean
        get() = (this.store == MPBillingManager.Companion.Store.GooglePlay) || (this.store == MPBillingManager.Companion.Store.AppGallery)

    fun isValid(): Boolean {
        return this.state == PurchaseState.Valid.id
    }

    fun isInvalid(): Boolean {
        return this.state == PurchaseState.Invalid.id
    }

    /**
     * Both objects must have exactly the same runtime class, so a subclass instance never equals a
     * base instance. Keys are compared ignoring case.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this.javaClass != other.javaClass) {
            return false
        }

        return this.primaryKey.equals((other as MPBaseCachedPurchase<*>).primaryKey, ignoreCase = true)
    }

    /**
     * Ignores primaryKey, state and dates. Two rows with different keys for the same store
     * purchase are therefore same() but not equals().
     */
    fun same(obj: Any?): Boolean {
        if (obj == null) {
            return false
        }
        if (this.javaClass != obj.javaClass) {
            return false
        }

        val purchase = obj as MPBaseCachedPurchase<*>

        return this.packageName.equals(purchase.packageName, ignoreCase = true)
                && this.productId.equals(purchase.productId, ignoreCase = true)
                && this.purchaseToken.equals(purchase.purchaseToken, ignoreCase = true)
                && this.orderId.equals(purchase.orderId, ignoreCase = true)
    }
}
