package com.jaltenia.moneyproandroid.sampledata

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager.SubscriptionType
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductDetails

/**
 * Fixed preview values for billing screens, so nothing here comes from a store query. priceAmountMicros is
 * in micro-units of priceCurrencyCode, as Google Play Billing uses: 11.99 × 1,000,000 = 11990000.
 * type "subs" is the Play Billing product type for subscriptions, and billingPeriod is an
 * ISO 8601 duration (P1Y is one year, P6M six months, P1M one month).
 */
val plusYearProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.PLUS,
    id = "com.jaltenia.moneyproandroid.subscription_plus_12",
    type = "subs",
    price = "$11.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P1Y",
    introOffers = emptyList()
)

val plus6MonthsProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.PLUS,
    id = "com.jaltenia.moneyproandroid.subscription_plus_6",
    type = "subs",
    price = "$7.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P6M",
    introOffers = emptyList()
)

val plus1MonthProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.PLUS,
    id = "com.jaltenia.moneyproandroid.subscription_plus_1",
    type = "subs",
    price = "$4.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P1M",
    introOffers = emptyList()
)

val goldYearProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.GOLD,
    id = "com.jaltenia.moneyproandroid.subscription_gold_12",
    type = "subs",
    price = "$49.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "GOLD (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P1Y",
    introOffers = emptyList()
)

val gold6MonthsProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.GOLD,
    id = "com.jaltenia.moneyproandroid.subscription_gold_6",
    type = "subs",
    price = "$19.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "GOLD (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P6M",
    introOffers = emptyList()
)

val gold1MonthProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.GOLD,
    id = "com.jaltenia.moneyproandroid.subscription_gold_1",
    type = "subs",
    price = "$9.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "GOLD (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P1M",
    introOffers = emptyList()
)

/**
 * This entry has the same Identifier as gold1MonthProductDetails and differs only in Offers. Code
 * that looks products up or de-duplicates them by Identifier will treat the two as one product.
 * The offer's priceAmountMicros follows the same micro-unit rule, 66.99 × 1,000,000 = 66990000. Its
 * billingPeriod of P1Y differs from the base P1M, so a single payment can cover a longer span than
 * one regular cycle.
 */
val gold1MonthWithIntroSinglePaymentProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.GOLD,
    id = "com.jaltenia.moneyproandroid.subscription_gold_1",
    type = "subs",
    price = "$9.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "GOLD (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P1M",
    introOffers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.SinglePayment,
            price = "66.99$",
            period = "P1Y",
            cycles = 1,
            priceAmountMicros = 66990000L,
        )
    )
)

/**
 * A FreeTrial offer passes only type and billingPeriod, so price, cycles and
 * priceAmountMicros take the Offer constructor defaults. P3D is a three-day trial.
 */
val plusYearWithTrialProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.PLUS,
    id = "com.jaltenia.moneyproandroid.subscription_plus_12",
    type = "subs",
    price = "$11.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P1Y",
    introOffers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.FreeTrial,
            period = "P3D",
        )
    )
)

val plus6MonthsWithTrialProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.PLUS,
    id = "com.jaltenia.moneyproandroid.subscription_plus_6",
    type = "subs",
    price = "$7.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P6M",
    introOffers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.FreeTrial,
            period = "P3D",
        )
    )
)

val plus1MonthWithTrialProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.PLUS,
    id = "com.jaltenia.moneyproandroid.subscription_plus_1",
    type = "subs",
    price = "$4.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P1M",
    introOffers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.FreeTrial,
            period = "P3D",
        )
    )
)

/**
 * The Discount and SinglePayment variants below share the same price fields and differ only in
 * OfferType. This lets a preview show how each type is rendered from otherwise identical data.
 * price puts the symbol after the number while price puts it before, because both are
 * literal display strings and neither is built from priceAmountMicros or priceCurrencyCode.
 */
val plusYearWithIntroDiscountProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.PLUS,
    id = "com.jaltenia.moneyproandroid.subscription_plus_12",
    type = "subs",
    price = "$11.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P1Y",
    introOffers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.Discount,
            price = "6.99$",
            period = "P1Y",
            cycles = 1,
            priceAmountMicros = 6990000L,
        )
    )
)

val plusYearWithIntroSinglePaymentProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.PLUS,
    id = "com.jaltenia.moneyproandroid.subscription_plus_12",
    type = "subs",
    price = "$11.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P1Y",
    introOffers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.SinglePayment,
            price = "6.99$",
            period = "P1Y",
            cycles = 1,
            priceAmountMicros = 6990000L,
        )
    )
)

val plus6MonthsWithIntroDiscountProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.PLUS,
    id = "com.jaltenia.moneyproandroid.subscription_plus_6",
    type = "subs",
    price = "$7.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P6M",
    introOffers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.Discount,
            price = "6.99$",
            period = "P1Y",
            cycles = 1,
            priceAmountMicros = 6990000L,
        )
    )
)

/**
 * In this variant the offer's billingPeriod matches the base period, P6M. The other single-payment
 * entries use P1Y.
 */
val plus6MonthsWithIntroSinglePaymentProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.PLUS,
    id = "com.jaltenia.moneyproandroid.subscription_plus_6",
    type = "subs",
    price = "$7.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P6M",
    introOffers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.SinglePayment,
            price = "6.99$",
            period = "P6M",
            cycles = 1,
            priceAmountMicros = 6990000L,
        )
    )
)

/**
 * This is the only offer here with cycles above 1. Paired with billingPeriod P1M, it models a
 * price that repeats for three monthly cycles rather than a single one.
 */
val plus1MonthWithIntroDiscountProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.PLUS,
    id = "com.jaltenia.moneyproandroid.subscription_plus_1",
    type = "subs",
    price = "$4.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P1M",
    introOffers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.Discount,
            price = "6.99$",
            period = "P1M",
            cycles = 3,
            priceAmountMicros = 6990000L,
        )
    )
)

/**
 * The offer is a one-year single payment on a monthly base product. Its priceAmountMicros is 59.99 ×
 * 1,000,000 = 59990000.
 */
val plus1MonthWithIntroSinglePaymentProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.PLUS,
    id = "com.jaltenia.moneyproandroid.subscription_plus_1",
    type = "subs",
    price = "$4.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P1M",
    introOffers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.SinglePayment,
            price = "59.99$",
            period = "P1Y",
            cycles = 1,
            priceAmountMicros = 59990000L,
        )
    )
)

val plusYearWithTrialWithIntroProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.PLUS,
    id = "com.jaltenia.moneyproandroid.subscription_plus_12",
    type = "subs",
    price = "$11.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P1Y",
    introOffers = emptyList()
)

val plus6MonthsWithTrialWithIntroProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.PLUS,
    id = "com.jaltenia.moneyproandroid.subscription_plus_6",
    type = "subs",
    price = "$7.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P6M",
    introOffers = emptyList()
)

val plus1MonthWithTrialWithIntroProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.PLUS,
    id = "com.jaltenia.moneyproandroid.subscription_plus_1",
    type = "subs",
    price = "$4.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P1M",
    introOffers = emptyList()
)

val goldYearWithTrialWithIntroProductDetails: MPProductDetails = MPProductDetails(
    subscriptionType = SubscriptionType.GOLD,
    id = "com.jaltenia.moneyproandroid.subscription_gold_12",
    type = "subs",
    price = "$11.99",
    priceAmountMicros = 11990000L,
    priceCurrencyCode = "USD",
    title = "GOLD (Year) (Money Pro: Personal Finance AR)",
    description = "Full experience of Money Pro & Sync",
    billingPeriod = "P1Y",
    introOffers = emptyList()
)
