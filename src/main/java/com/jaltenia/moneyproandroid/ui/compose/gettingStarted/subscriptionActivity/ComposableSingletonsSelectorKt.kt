/*
 * Holds three composable lambdas as fields of one object, so callers can pass the same lambda
 * instance each time instead of building a new one. The two title lambdas resolve a localized
 * string and pass it to SubscriptionTypeTitle with ColorForType for the matching
 * SubscriptionScreenModel.CurrentPage value. The icon lambda draws a fixed drawable at 28 dp
 * width.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.BaseIcon

/**
 * Fields are set once, when the object is first accessed; each lambda reads its resources only
 * when it is composed.
 */
internal object ComposableSingletonsSelectorKt {

    /**
     * Title for the Plus subscription type.
     */
    internal val plusTitleLambda: @Composable () -> Unit = {
        SubscriptionTypeTitle(
            stringResource(R.string.MoneyProSubscriptionTypePlus),
            ColorForType(SubscriptionScreenModel.CurrentPage.Plus),
        )
    }

    /**
     * Title for the Gold subscription type.
     */
    internal val goldTitleLambda: @Composable () -> Unit = {
        SubscriptionTypeTitle(
            stringResource(R.string.MoneyProSubscriptionTypeGold),
            ColorForType(SubscriptionScreenModel.CurrentPage.Gold),
        )
    }

    /**
     * QR code icon.
     */
    internal val qrIconLambda: @Composable () -> Unit = {
        BaseIcon(
            Modifier.width(28.dp),
            R.drawable.ic_qr_code,
        )
    }
}
