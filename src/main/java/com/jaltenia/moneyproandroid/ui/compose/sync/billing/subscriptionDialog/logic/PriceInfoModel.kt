/*
 * Builds the price list for a subscription dialog and exposes it as a StateFlow alongside a
 * LiveData selected index. loadPurchases fetches details for every known subscription id once and
 * caches them in loadedDetails. Later calls to loadPurchases or showPurchases filter that cache by
 * the requested ids instead of querying again. configurePrices turns the filtered details into
 * FormattedPriceInfo rows with a benefit percentage, publishes Success, and then sets the selected
 * index. Instances come only from the nested Factory, because the constructor is private.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.billing.IIntroductoryInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.ISubscriptionPlansProvider
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductDetails
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PriceInfoModel private constructor(
    private val subscriptionPlansProvider: ISubscriptionPlansProvider,
    private val introductoryInfoProvider: IIntroductoryInfoProvider,
    private val productIdManager: MPProductIdManager,
    private val currencyProvider: ICurrencyProvider,
) : ViewModel(), IPriceInfoModel {

    private val _state = MutableStateFlow<IPriceInfoModel.State>(IPriceInfoModel.State.Loading)
    override val state: StateFlow<IPriceInfoModel.State> = _state

    private val _selectedIndex = MutableLiveData(0)
    override val selectedIndex: LiveData<Int> = _selectedIndex

    /**
     * Null when the state is not Success, when no index is set, or when the index is outside the
     * price list.
     */
    val selectedDetails: MPProductDetails?
        get() {
            return (_state.value as? IPriceInfoModel.State.Success)
                ?.prices
                ?.getOrNull(_selectedIndex.value ?: return null)
                ?.details
        }

    private var loadedDetails: List<MPProductDetails> = emptyList()

    /**
     * Does nothing unless an earlier load succeeded and filled the cache, so it never starts a
     * query.
     */
    override fun showPurchases(productIdList: Array<String>, selectedIndex: Int) {
        if (state.value is IPriceInfoModel.State.Success && loadedDetails.isNotEmpty()) {
            val filteredDetails = loadedDetails.filter { it.id in productIdList }
            configurePrices(selectedIndex, filteredDetails)
        }
    }

    /**
     * The cache holds every subscription returned by the first successful query, so later calls
     * only re-filter it by the requested ids.
     */
    override suspend fun loadPurchases(productIdList: Array<String>, selectedIndex: Int): Result<Boolean> {
        if (loadedDetails.isNotEmpty()) {
            val filteredDetails = loadedDetails.filter { it.id in productIdList }
            configurePrices(selectedIndex, filteredDetails)
            return Result.success(true)
        }

        pushState(IPriceInfoModel.State.Loading)

        val subscriptionIds = productIdManager.getAllSubscriptionIds()
        // Queries all subscription ids, not just productIdList, so the cache can serve any later
        // filter.
        subscriptionPlansProvider.querySubscriptionDetails(subscriptionIds)
            .onSuccess { details ->
                loadedDetails = details
                configurePrices(selectedIndex, details.filter { it.id in productIdList })
            }
            .onFailure { exception ->
                delay(1000)
                pushState(IPriceInfoModel.State.Error)
                return Result.failure(exception)
            }

        return Result.success(true)
    }

    override fun onPriceClick(index: Int) {
        _selectedIndex.value = index
    }

    /**
     * An empty list, for example when no cached id matches the request, publishes Error and leaves
     * the selected index unchanged.
     */
    private fun configurePrices(selectedIndex: Int, productDetailsList: List<MPProductDetails>) {
        if (productDetailsList.isEmpty()) {
            pushState(IPriceInfoModel.State.Error)
            return
        }
        val prices = mutableListOf<FormattedPriceInfo>()

        if (productDetailsList.size == 1) {
            val p = productDetailsList.first()
            // A single product shows its offer only if it has intro offers and the provider allows
            // it for that id; otherwise it gets the default benefit of 0.
            val formattedPriceInfo = if (p.introOffers.isNotEmpty() && introductoryInfoProvider.needShowIntroductoryOfferForSKU(p.id)) {
                val introOffer = p.introOffer
                val percent = if (introOffer != null) {
                    when (introOffer.type) {
                        // Compares total prices: an intro price of 7,000,000 micros against a
                        // regular price of 10,000,000 gives 100 * (1 - 0.7) = 30.
                        MPProductDetails.OfferType.Discount ->
                            (100 * (1 - introOffer.priceAmountMicros.toFloat() / p.priceAmountMicros.toFloat())).toInt()

                        // Compares monthly costs using integer division of the micros before the
                        // float step. For example, 30,000,000 over 6 months is 5,000,000 a month;
                        // against 10,000,000 over 1 month, that gives 50.
                        MPProductDetails.OfferType.SinglePayment ->
                            (100 * (1 - (introOffer.priceAmountMicros / introOffer.subscriptionPeriod!!.lengthInMonths()).toFloat() / (p.priceAmountMicros / p.subscriptionPeriod()!!.lengthInMonths()).toFloat())).toInt()

                        MPProductDetails.OfferType.FreeTrial -> 0
                    }
                } else {
                    0
                }
                FormattedPriceInfo(
                    details = p,
                    benefitPercent = percent,
                    isNeedToShowSpecialOffer = true,
                    currencyProvider = currencyProvider
                )
            } else {
                FormattedPriceInfo(
                    details = p,
                    currencyProvider = currencyProvider
                )
            }
            _state.value = IPriceInfoModel.State.Success(listOf(formattedPriceInfo))
        } else {
            // Starts from the first product's monthly cost, using its intro offer price when one
            // exists, and the loop below raises it to the highest monthly cost in the list.
            var costPerMonthMaxValue = productDetailsList.first().let {
                it.introOffer?.let { io ->
                    io.priceAmountMicros / io.subscriptionPeriod!!.lengthInMonths()
                } ?: (it.priceAmountMicros / it.subscriptionPeriod()!!.lengthInMonths())
            }
            productDetailsList.forEach {
                val next = it.introOffer?.let { io ->
                    io.priceAmountMicros / io.subscriptionPeriod!!.lengthInMonths()
                } ?: (it.priceAmountMicros / it.subscriptionPeriod()!!.lengthInMonths())
                if (costPerMonthMaxValue < next) costPerMonthMaxValue = next
            }
            // Each row's benefit is how far its monthly cost falls below the highest one. For
            // example, a 10,000,000-micro monthly plan and a 60,000,000-micro yearly plan
            // (5,000,000 a month) give 0 and 50.
            productDetailsList.forEach { item ->
                val formattedPriceInfo = if (item.introOffers.isNotEmpty() && introductoryInfoProvider.needShowIntroductoryOfferForSKU(item.id)) {
                    // A free trial is costed at the regular price, because its offer price would
                    // otherwise make it look free.
                    val costPerMonth = item.introOffer?.let { io ->
                        if (io.type == MPProductDetails.OfferType.FreeTrial) {
                            item.priceAmountMicros / item.subscriptionPeriod()!!.lengthInMonths()
                        } else {
                            io.priceAmountMicros / io.subscriptionPeriod!!.lengthInMonths()
                        }
                    } ?: (item.priceAmountMicros / item.subscriptionPeriod()!!.lengthInMonths())
                    FormattedPriceInfo(
                        details = item,
                        benefitPercent = ((1 - (costPerMonth.toFloat() / costPerMonthMaxValue.toFloat())) * 100).toInt(),
                        isNeedToShowSpecialOffer = true,
                        currencyProvider = currencyProvider
                    )
                } else {
                    FormattedPriceInfo(
                        details = item,
                        benefitPercent = ((1 - ((item.priceAmountMicros / item.subscriptionPeriod()!!.lengthInMonths()).toFloat() / costPerMonthMaxValue.toFloat())) * 100).toInt(),
                        currencyProvider = currencyProvider
                    )
                }
                prices.add(formattedPriceInfo)
            }
            _state.value = IPriceInfoModel.State.Success(prices)
        }
        // Set after the state, with no check against the list size, so selectedDetails may still
        // return null.
        _selectedIndex.value = selectedIndex
    }

    /**
     * Emits from a coroutine in viewModelScope rather than setting the value directly, as
     * configurePrices does.
     */
    private fun pushState(state: IPriceInfoModel.State) {
        viewModelScope.launch { _state.emit(state) }
    }

    data class FormattedPriceInfo(
        val details: MPProductDetails,
        val benefitPercent: Int = 0,
        val isEnabled: Boolean = true,
        val isNeedToShowSpecialOffer: Boolean = false,
        private val currencyProvider: ICurrencyProvider,
    ) {
        /**
         * Falls back to the raw currency code when the provider has no object for it.
         */
        val currencySymbol: String
            get() {
                val currency = currencyProvider.getObject(details.priceCurrencyCode)
                return if (currency != null) currency.symbol else details.priceCurrencyCode
            }
    }

    /**
     * Holds the injected dependencies so that callers can create the view model without access to
     * its private constructor.
     */
    class Factory @Inject constructor(
        private val subscriptionPlansProvider: ISubscriptionPlansProvider,
        private val introductoryInfoProvider: IIntroductoryInfoProvider,
        private val productIdManager: MPProductIdManager,
        private val currencyProvider: ICurrencyProvider
    ) {

        fun create(): PriceInfoModel {
            return PriceInfoModel(
                subscriptionPlansProvider,
                introductoryInfoProvider,
                productIdManager,
                currencyProvider
            )
        }
    }
}
