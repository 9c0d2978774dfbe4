/*
 * Exposes composable lambdas as properties of one object so the AWS user screen can reuse them as
 * fixed values. Both list placeholders wrap shared placeholder items in the same padding: the
 * horizontal inset from ListItemsParams plus 8 dp vertical. onlineConnectionPlaceholder is the
 * item lambda handed to LoadingList as content, and contentPreview gives Content fixed sample
 * values with empty callbacks.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.profileActivity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.aws.User
import com.jaltenia.moneyproandroid.ui.compose.common.DeviceListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.LoadingList
import com.jaltenia.moneyproandroid.ui.compose.common.OnlineConnectionListItemPlaceholder

// Shared composable lambdas for the AWS user screen: loading placeholders and a preview.
object ComposableSingletonsAWSUserActivityKt {
    // Two device placeholders shown while the device list loads.
    internal val deviceListPlaceholder: @Composable () -> Unit = @Composable {
        // The two padding calls are chained, so the horizontal and vertical insets add together
        // instead of one replacing the other.
        Column(
            modifier = Modifier
                .padding(horizontal = ListItemsParams.horizontalPadding)
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first placeholder has isCurrent set to true and the second false, with an 8 dp
            // spacer between them.
            DeviceListItemPlaceholder(
                isCurrent = true
            )
            Spacer(modifier = Modifier.height(8.dp))
            DeviceListItemPlaceholder(
                isCurrent = false
            )
        }
    }

    /**
     * Forwards the caller's Modifier unchanged, so LoadingList, which invokes it, decides each
     * item's modifier.
     */
    internal val onlineConnectionPlaceholder: @Composable (modifier: Modifier) -> Unit =
        @Composable { modifier: Modifier ->
            OnlineConnectionListItemPlaceholder(
                modifier = modifier
            )
        }

    // A single online-connection placeholder shown while connections load.
    internal val onlineConnectionLoadingList: @Composable () -> Unit = @Composable {
        LoadingList(
            modifier = Modifier
                .padding(horizontal = ListItemsParams.horizontalPadding)
                .padding(vertical = 8.dp),
            size = 1,
            content = onlineConnectionPlaceholder
        )
    }

    // Preview content with mock data.
    internal val contentPreview: @Composable () -> Unit = @Composable {
        // With isLoading false, the preview supplies a user whose third field is null, devices
        // from MockData, an empty online connection list, subscription state None and no-op
        // handlers.
        Content(
            isLoading = false,
            user = User(
                "Alex Doe",
                "alex.doe@example.com",
                null
            ),
            onBackPressed = {},
            subscriptionState = AWSUserScreenModel.SubscriptionState.None,
            onSubscriptionScreen = {},
            onSignOut = {},
            devices = MockData.getDevices(),
            groupName = "1",
            onDevicesRefresh = {},
            onDeviceClick = {},
            onlineConnections = listOf(),
            onOnlineConnectionClick = {},
            onBiometricAuth = {},
            onDeleteAccount = {}
        )
    }
}
