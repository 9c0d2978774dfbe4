package com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.jaltenia.moneyproandroid.GDPR.GDPRDataDetailActivity
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.logic.GDPRDataManager
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem.Icon
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem.ItemStyle
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GDPRDataListActivity: Hilt_GDPRDataListActivity<GDPRDataListScreenModel>() {

    /**
     * Scoped by viewModels(), so the model and its state survive configuration changes.
     */
    private val model: GDPRDataListScreenModel by viewModels()

    override fun model(): GDPRDataListScreenModel = model

    @Composable
    override fun Content(model: GDPRDataListScreenModel) {

        // Shared by every state view except the profile list, which spans the full width without
        // padding.
        val modifierDefault = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(vertical = 12.dp)

        // A null value means no password dialog. A non-null ProfileInfo shows the dialog for that
        // profile.
        val pwdProfileInfo by model.passwordDialogShow.collectAsState(initial = null)
        pwdProfileInfo?.let {
            PasswordDialog(it.name, it.passwordHash) { success ->
                model.hidePasswordDialog()
                if (success) {
                    lifecycleScope.launch {
                        // Waits 300 ms after the dialog is hidden before opening the detail
                        // screen. Running in lifecycleScope means the launch is cancelled if the
                        // activity is destroyed first.
                        delay(300)
                        // This uses the profile captured when the dialog was shown, not whatever
                        // the flow holds 300 ms later.
                        startGDPRDataDetailActivity(it)
                    }
                }
            }
        }
        val state by model.state.collectAsState(initial = GDPRDataListScreenModel.State.NoData)

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each state change is animated. The branches must cover every State, because the when
            // is exhaustive over them.
            AnimatedContent(targetState = state, label = "") { targetState ->
                when (targetState) {
                    GDPRDataListScreenModel.State.FetchingData -> {
                        // This is observed only while fetching. It is null until the first
                        // progress value arrives.
                        val progress by model.fetchProgress.observeAsState(initial = null)
                        LoadingDataView(
                            modifier = modifierDefault,
                            progress = progress,
                            onCancelClick = { model.onCancelClick() }
                        )
                    }
                    GDPRDataListScreenModel.State.DeletingData -> {
                        DeletingDataView(modifier = modifierDefault)
                    }
                    GDPRDataListScreenModel.State.NoData -> {
                        EmptyDataView(
                            modifier = modifierDefault,
                            onGetCopyClick = { model.fetchData() }
                        )
                    }
                    is GDPRDataListScreenModel.State.ConfigureData -> {
                        LoadingList(
                            modifier = modifierDefault,
                            count = targetState.count
                        )
                    }
                    is GDPRDataListScreenModel.State.Success -> {
                        ProfileInfoList(
                            modifier = Modifier.fillMaxWidth(),
                            profileInfoList = targetState.profileInfoList,
                            onClick = { profileInfo ->
                                if (profileInfo.hasPassword) {
                                    model.showPasswordDialog(profileInfo)
                                } else {
                                    startGDPRDataDetailActivity(profileInfo)
                                }
                            })
                    }
                }
            }
        }
    }

    @Composable
    override fun TopBar() {
        // This collects the same state flow as Content, with the same NoData initial value. The
        // request action appears only once a list has loaded.
        val state by model.state.collectAsState(initial = GDPRDataListScreenModel.State.NoData)

        val startButtonAction = if (state is GDPRDataListScreenModel.State.Success) {
            stringResource(id = R.string.RequestButtonTitle)
        } else {
            null
        }

        MPAppBar(
            titleText = stringResource(id = R.string.GDPRMPSData),
            actionStart = startButtonAction,
            onActionStartClick = {
                showBottomSheetDialog(bottomSheetRequestDialog(
                    onGetCopy = {
                        model.fetchData()
                    },
                    onRemove = {
                        model.removeData()
                    }
                ))
            },
            onBack = { finish() }
        )
    }

    private fun bottomSheetRequestDialog(onGetCopy: () -> Unit, onRemove: () -> Unit): List<BottomSheetItem> {
        // The first item is a plain text header. The Cancel item has no onClick, so it only closes
        // the sheet.
        return listOf(
            BottomSheetItem(
                title = applicationContext.getString(R.string.GDPRDataRequestDialogTitle),
                style = ItemStyle.Text
            ),
            BottomSheetItem(
                title = applicationContext.getString(R.string.GetCopyButtonTitle),
                icon = Icon.DrawableRes(resId = R.drawable.ic_copy),
                onClick = { onGetCopy() }
            ),
            BottomSheetItem(
                title = applicationContext.getString(R.string.RemoveButtonTitle),
                icon = Icon.DrawableRes(resId = R.drawable.ic_trash),
                style = ItemStyle.Delete,
                onClick = { onRemove() }
            ),
            BottomSheetItem(
                title = applicationContext.getString(R.string.CancelButtonTitle),
                style = ItemStyle.Cancel
            )
        )
    }

    private fun startGDPRDataDetailActivity(profileInfo: GDPRDataManager.ProfileInfo) {
        val dataDetailIntent = Intent(this, GDPRDataDetailActivity::class.java)
        // The cast throws ClassCastException unless ProfileInfo implements Serializable. The key
        // string must match the one GDPRDataDetailActivity reads.
        dataDetailIntent.putExtra("GDPRDataDetailActivity.Param.ProfileInfo", profileInfo as Serializable)
        startActivity(dataDetailIntent)
    }
}
