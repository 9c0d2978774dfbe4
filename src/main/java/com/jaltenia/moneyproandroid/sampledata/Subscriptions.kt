package com.jaltenia.moneyproandroid.sampledata

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager.SubscriptionType
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductDetails

/**
 * Fixed preview values for billing screens, so nothing here comes from a store query. PriceLong is
 * in micro-units of Currency, as Google Play Billing uses: 11.99 × 1,000,000 = 11990000.
 * ProductType "subs" is the Play Billing product type for subscriptions, and BillingPeriod is an
 * ISO 8601 duration (P1Y is one year, P6M six months, P1M one month).
 */
val plusYearProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.PLUS,
    Identifier = "com.jaltenia.moneyproandroid.subscription_plus_12",
    ProductType = "subs",
    Price = "$11.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P1Y",
    Offers = emptyList()
)

val plus6MonthsProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.PLUS,
    Identifier = "com.jaltenia.moneyproandroid.subscription_plus_6",
    ProductType = "subs",
    Price = "$7.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P6M",
    Offers = emptyList()
)

val plus1MonthProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.PLUS,
    Identifier = "com.jaltenia.moneyproandroid.subscription_plus_1",
    ProductType = "subs",
    Price = "$4.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P1M",
    Offers = emptyList()
)

val goldYearProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.GOLD,
    Identifier = "com.jaltenia.moneyproandroid.subscription_gold_12",
    ProductType = "subs",
    Price = "$49.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "GOLD (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P1Y",
    Offers = emptyList()
)

val gold6MonthsProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.GOLD,
    Identifier = "com.jaltenia.moneyproandroid.subscription_gold_6",
    ProductType = "subs",
    Price = "$19.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "GOLD (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P6M",
    Offers = emptyList()
)

val gold1MonthProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.GOLD,
    Identifier = "com.jaltenia.moneyproandroid.subscription_gold_1",
    ProductType = "subs",
    Price = "$9.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "GOLD (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P1M",
    Offers = emptyList()
)

/**
 * This entry has the same Identifier as gold1MonthProductDetails and differs only in Offers. Code
 * that looks products up or de-duplicates them by Identifier will treat the two as one product.
 * The offer's PriceLong follows the same micro-unit rule, 66.99 × 1,000,000 = 66990000. Its
 * BillingPeriod of P1Y differs from the base P1M, so a single payment can cover a longer span than
 * one regular cycle.
 */
val gold1MonthWithIntroSinglePaymentProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.GOLD,
    Identifier = "com.jaltenia.moneyproandroid.subscription_gold_1",
    ProductType = "subs",
    Price = "$9.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "GOLD (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P1M",
    Offers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.SinglePayment,
            FormattedPrice = "66.99$",
            BillingPeriod = "P1Y",
            PriceCycles = 1,
            PriceLong = 66990000L,
        )
    )
)

/**
 * A FreeTrial offer passes only type and BillingPeriod, so FormattedPrice, PriceCycles and
 * PriceLong take the Offer constructor defaults. P3D is a three-day trial.
 */
val plusYearWithTrialProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.PLUS,
    Identifier = "com.jaltenia.moneyproandroid.subscription_plus_12",
    ProductType = "subs",
    Price = "$11.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P1Y",
    Offers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.FreeTrial,
            BillingPeriod = "P3D",
        )
    )
)

val plus6MonthsWithTrialProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.PLUS,
    Identifier = "com.jaltenia.moneyproandroid.subscription_plus_6",
    ProductType = "subs",
    Price = "$7.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P6M",
    Offers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.FreeTrial,
            BillingPeriod = "P3D",
        )
    )
)

val plus1MonthWithTrialProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.PLUS,
    Identifier = "com.jaltenia.moneyproandroid.subscription_plus_1",
    ProductType = "subs",
    Price = "$4.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P1M",
    Offers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.FreeTrial,
            BillingPeriod = "P3D",
        )
    )
)

/**
 * The Discount and SinglePayment variants below share the same price fields and differ only in
 * OfferType. This lets a preview show how each type is rendered from otherwise identical data.
 * FormattedPrice puts the symbol after the number while Price puts it before, because both are
 * literal display strings and neither is built from PriceLong or Currency.
 */
val plusYearWithIntroDiscountProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.PLUS,
    Identifier = "com.jaltenia.moneyproandroid.subscription_plus_12",
    ProductType = "subs",
    Price = "$11.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P1Y",
    Offers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.Discount,
            FormattedPrice = "6.99$",
            BillingPeriod = "P1Y",
            PriceCycles = 1,
            PriceLong = 6990000L,
        )
    )
)

val plusYearWithIntroSinglePaymentProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.PLUS,
    Identifier = "com.jaltenia.moneyproandroid.subscription_plus_12",
    ProductType = "subs",
    Price = "$11.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P1Y",
    Offers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.SinglePayment,
            FormattedPrice = "6.99$",
            BillingPeriod = "P1Y",
            PriceCycles = 1,
            PriceLong = 6990000L,
        )
    )
)

val plus6MonthsWithIntroDiscountProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.PLUS,
    Identifier = "com.jaltenia.moneyproandroid.subscription_plus_6",
    ProductType = "subs",
    Price = "$7.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P6M",
    Offers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.Discount,
            FormattedPrice = "6.99$",
            BillingPeriod = "P1Y",
            PriceCycles = 1,
            PriceLong = 6990000L,
        )
    )
)

/**
 * In this variant the offer's BillingPeriod matches the base period, P6M. The other single-payment
 * entries use P1Y.
 */
val plus6MonthsWithIntroSinglePaymentProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.PLUS,
    Identifier = "com.jaltenia.moneyproandroid.subscription_plus_6",
    ProductType = "subs",
    Price = "$7.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P6M",
    Offers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.SinglePayment,
            FormattedPrice = "6.99$",
            BillingPeriod = "P6M",
            PriceCycles = 1,
            PriceLong = 6990000L,
        )
    )
)

/**
 * This is the only offer here with PriceCycles above 1. Paired with BillingPeriod P1M, it models a
 * price that repeats for three monthly cycles rather than a single one.
 */
val plus1MonthWithIntroDiscountProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.PLUS,
    Identifier = "com.jaltenia.moneyproandroid.subscription_plus_1",
    ProductType = "subs",
    Price = "$4.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P1M",
    Offers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.Discount,
            FormattedPrice = "6.99$",
            BillingPeriod = "P1M",
            PriceCycles = 3,
            PriceLong = 6990000L,
        )
    )
)

/**
 * The offer is a one-year single payment on a monthly base product. Its PriceLong is 59.99 ×
 * 1,000,000 = 59990000.
 */
val plus1MonthWithIntroSinglePaymentProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.PLUS,
    Identifier = "com.jaltenia.moneyproandroid.subscription_plus_1",
    ProductType = "subs",
    Price = "$4.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P1M",
    Offers = listOf(
        MPProductDetails.Offer(
            type = MPProductDetails.OfferType.SinglePayment,
            FormattedPrice = "59.99$",
            BillingPeriod = "P1Y",
            PriceCycles = 1,
            PriceLong = 59990000L,
        )
    )
)

val plusYearWithTrialWithIntroProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.PLUS,
    Identifier = "com.jaltenia.moneyproandroid.subscription_plus_12",
    ProductType = "subs",
    Price = "$11.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P1Y",
    Offers = emptyList()
)

val plus6MonthsWithTrialWithIntroProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.PLUS,
    Identifier = "com.jaltenia.moneyproandroid.subscription_plus_6",
    ProductType = "subs",
    Price = "$7.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P6M",
    Offers = emptyList()
)

val plus1MonthWithTrialWithIntroProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.PLUS,
    Identifier = "com.jaltenia.moneyproandroid.subscription_plus_1",
    ProductType = "subs",
    Price = "$4.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "PLUS (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P1M",
    Offers = emptyList()
)

val goldYearWithTrialWithIntroProductDetails: MPProductDetails = MPProductDetails(
    SubscriptionType = SubscriptionType.GOLD,
    Identifier = "com.jaltenia.moneyproandroid.subscription_gold_12",
    ProductType = "subs",
    Price = "$11.99",
    PriceLong = 11990000L,
    Currency = "USD",
    Title = "GOLD (Year) (Money Pro: Personal Finance AR)",
    Description = "Full experience of Money Pro & Sync",
    BillingPeriod = "P1Y",
    Offers = emptyList()
)
