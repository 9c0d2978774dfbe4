/*
 * Keeps Compose content lambdas as fields of a single object, so each lambda is created once and
 * reused wherever it is referenced. Two of them draw loading placeholders: a fixed pair of device
 * rows, and a connection list built by passing the single-row connection placeholder into
 * LoadingList. The last one renders the screen's Content with a sample user, mock devices and
 * empty callbacks, for previewing.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.userActivity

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
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.DeviceListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.LoadingList
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.OnlineConnectionListItemPlaceholder

object ComposableSingletonsAWSUserActivity {
    internal val deviceListPlaceholder: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier
                .padding(horizontal = ListItemsParams.horizontalPadding)
                .padding(vertical = 8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // Only the first row gets a divider, so the two rows are separated and nothing follows
            // the last one.
            DeviceListItemPlaceholder(showDivider = true)
            Spacer(modifier = Modifier.height(8.dp))
            DeviceListItemPlaceholder(showDivider = false)
        }
    }

    /**
     * Accepts a Modifier from whoever draws the row and hands it unchanged to the connection row
     * placeholder.
     */
    internal val onlineConnectionPlaceholder: @Composable (Modifier) -> Unit = @Composable { modifier: Modifier ->
        OnlineConnectionListItemPlaceholder(modifier)
    }

    internal val onlineConnectionLoadingList: @Composable () -> Unit = @Composable {
        // Uses the same horizontal padding and 8dp vertical padding as the device placeholder, so
        // both loading lists line up with the real list items.
        LoadingList(
            modifier = Modifier
                .padding(horizontal = ListItemsParams.horizontalPadding)
                .padding(vertical = 8.dp),
            1,
            loadingListItemPlaceholder = onlineConnectionPlaceholder
        )
    }

    // Content filled with sample data and no-op callbacks
    internal val contentPreview: @Composable () -> Unit = @Composable {
        // Fixes one loaded state: isLoading is false, there is no subscription and there are no
        // online connections, and the user's third field is null.
        Content(
            isLoading = false,
            user = User("Alex Sample", "alex.sample@mail.example", null),
            onSignOutClick = { },
            subscriptionState = AWSUserScreenModel.SubscriptionState.None,
            onSelectProSubscription = { },
            onSelectLifeTimeSubscription = { },
            devices = MockData.devices,
            currentDeviceId = "1",
            onAllDevicesClick = { },
            onDeviceClick = { },
            onlineConnections = emptyList(),
            onOnlineConnectionClick = { },
            onBearIdClick = { },
            backAction = { }
        )
    }
}
