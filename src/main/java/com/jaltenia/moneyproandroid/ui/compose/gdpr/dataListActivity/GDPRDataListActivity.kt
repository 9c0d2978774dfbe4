/*
 * Shows the personal data the app holds for each profile and lets the user request a copy or
 * removal of it. The activity reads `model.state` in both `Content` and `TopBar`, and each state
 * gets its own view: empty, fetching, deleting, placeholder rows or the loaded list. The app bar's
 * right button exists only in `Success` and opens a bottom sheet whose actions call `fetchData` or
 * `removeData` on the model. Tapping a profile opens the detail activity at once, or, if the
 * profile has a password, first shows a password dialog through the model. The stateless
 * composables below draw each state and are reused by the previews.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.common.animatedSweepBrush
import com.jaltenia.moneyproandroid.ui.compose.listItems.GDPRProfileInfoListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import java.io.File

/**
 * The generic argument ties the base class to the screen model type, and `model()` hands that same
 * instance back to it.
 */
@AndroidEntryPoint
class GDPRDataListActivity: Hilt_GDPRDataListActivity<GDPRDataListScreenModel>() {

    /**
     * `viewModels()` scopes the model to this activity, so it survives configuration changes; the
     * same instance is passed to `Content` and read directly in `TopBar`.
     */
    private val model: GDPRDataListScreenModel by viewModels()

    override fun model(): GDPRDataListScreenModel = model

    /**
     * Draws the body from two model streams: the profile waiting for a password, which drives the
     * dialog, and the screen state, which picks the view.
     */
    @Composable
    override fun Content(model: GDPRDataListScreenModel) {

        // Shared padded width for the card-like state views; the `Success` list is given a plain
        // `fillMaxWidth` without this padding instead.
        val modifierDefault = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(vertical = 12.dp)

        // `passwordDialogShow` holds the profile waiting for a password, or null; the null initial
        // value means no dialog is drawn until the flow emits a profile.
        val pwdProfileInfo by model.passwordDialogShow.collectAsState(initial = null)
        pwdProfileInfo?.let {
            // The dialog gets the profile name and stored hash and reports a boolean; it is hidden
            // on either result, and only `true` leads on to the detail screen.
            PasswordDialog(it.name, it.passwordHash) { success ->
                model.hidePasswordDialog()
                if (success) {
                    lifecycleScope.launch {
                        // Waits 300 ms after hiding the dialog before starting the detail
                        // activity; because it runs in `lifecycleScope`, the launch is cancelled
                        // if the activity is destroyed during the wait.
                        delay(300)
                        // `it` is still the `ProfileInfo` from `pwdProfileInfo`, since the inner
                        // callback names its own parameter `success`.
                        startGDPRDataDetailActivity(it)
                    }
                }
            }
        }
        // With `NoData` as the initial value, the first frame shows the empty view until the flow
        // delivers its current state.
        val state by model.state.collectAsState(initial = GDPRDataListScreenModel.State.NoData)

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Animates between views whenever `state` changes by equality, so a new `Success` with
            // a different list also animates.
            AnimatedContent(targetState = state, label = "") { targetState ->
                when (targetState) {
                    GDPRDataListScreenModel.State.FetchingData -> {
                        // `fetchProgress` is LiveData; until it emits, `progress` is null and
                        // `LoadingDataView` shows the indeterminate spinner instead of a
                        // percentage ring.
                        val progress by model.fetchProgress.observeAsState(initial = null)
                        LoadingDataView(
                            modifier = modifierDefault,
                            percent = progress,
                            onClick = { model.onCancelClick() }
                        )
                    }
                    GDPRDataListScreenModel.State.DeletingData -> {
                        // Deleting offers no cancel action, unlike fetching.
                        DeletingDataView(modifier = modifierDefault)
                    }
                    GDPRDataListScreenModel.State.NoData -> {
                        EmptyDataView(
                            modifier = modifierDefault,
                            onClick = { model.fetchData() }
                        )
                    }
                    is GDPRDataListScreenModel.State.ConfigureData -> {
                        // The count carried by `ConfigureData` sets how many placeholder rows are
                        // shown, e.g. `ConfigureData(3)` gives three shimmer rows.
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
                                    // For a protected profile the model only records it here; the
                                    // dialog appears on the next emission of `passwordDialogShow`
                                    // and does the navigation itself.
                                    model.showPasswordDialog(profileInfo)
                                } else {
                                    // Unprotected profiles skip the dialog and open immediately
                                    // with no delay.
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
        // `TopBar` collects the state on its own, with the same `NoData` initial value as
        // `Content`, so both agree on the first frame.
        val state by model.state.collectAsState(initial = GDPRDataListScreenModel.State.NoData)

        // The request button title is set only once data is loaded; in every other state `null` is
        // passed as the right button title.
        val startButtonAction = if (state is GDPRDataListScreenModel.State.Success) {
            stringResource(id = R.string.RequestButtonTitle)
        } else {
            null
        }

        // Left click finishes the activity; right click builds a fresh bottom sheet each time,
        // wired to refetch or remove the data.
        MPAppBar(
            title = stringResource(id = R.string.GDPRMPSData),
            rightButtonTitle = startButtonAction,
            onRightClick = {
                showBottomSheetDialog(bottomSheetRequestDialog(
                    onGetCopy = {
                        model.fetchData()
                    },
                    onRemove = {
                        model.removeData()
                    }
                ))
            },
            onLeftClick = { finish() }
        )
    }

    /**
     * Builds four items in order: a text header, copy, remove (in delete style) and cancel. Only
     * copy and remove are given `onClick` here; the header and cancel items get none. Titles are
     * read from `applicationContext` because this is not a composable.
     */
    private fun bottomSheetRequestDialog(onGetCopy: () -> Unit, onRemove: () -> Unit): List<BottomSheetItem> {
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

    /**
     * Hands the chosen profile to the detail activity under a fixed extra key, which must match
     * the key the detail screen reads.
     */
    private fun startGDPRDataDetailActivity(profileInfo: GDPRDataManager.ProfileInfo) {
        val dataDetailIntent = Intent(this, GDPRDataDetailActivity::class.java)
        // The cast is to `java.io.Serializable` so the `putExtra(String, Serializable)` overload
        // is chosen; it throws `ClassCastException` if `ProfileInfo` does not implement it.
        dataDetailIntent.putExtra("GDPRDataDetailActivity.Param.ProfileInfo", profileInfo as Serializable)
        startActivity(dataDetailIntent)
    }
}

/**
 * Draws every profile in a scrolling `Column`, not a lazy list, so all rows are composed at once;
 * each row passes its own profile to `onClick`.
 */
@Composable
fun ProfileInfoList(
    modifier: Modifier = Modifier,
    profileInfoList: List<GDPRDataManager.ProfileInfo>,
    onClick: (GDPRDataManager.ProfileInfo) -> Unit,
) {
    Column(
        modifier = modifier.verticalScroll(rememberScrollState())
    ) {
        // A divider is drawn under every row except the last: with three profiles, indices 0 and 1
        // get one and index 2 does not.
        profileInfoList.forEachIndexed { index, profile ->
            GDPRProfileInfoListItem(
                profileName = profile.name,
                hasPassword = profile.hasPassword,
                isDrawDivider = index < profileInfoList.size - 1,
            ) { onClick(profile) }
        }
    }
}

// Placeholder rows shown while the profile list is loading.
@Composable
fun LoadingList(
    modifier: Modifier = Modifier,
    count: Int
) {
    // Three strengths of the theme tint: 0.05 and 0.1 alpha feed the animated sweep behind each
    // row, and 0.12 colours the static bar and circle on top.
    val shimmerColor1 = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.05f)
    val shimmerColor2 = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.1f)
    val shimmerColor3 = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.12f)

    Column(
        modifier = modifier.verticalScroll(rememberScrollState())
    ) {
        // A `count` of zero or less runs no iterations and leaves an empty column.
        repeat(count) {
            Row(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .fillMaxWidth()
                    .height(42.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The inner row carries the animated sweep background and rounded shape, while the
                // outer row fixes each placeholder at 42 dp tall with 4 dp above and below.
                Row(
                    modifier = Modifier
                        .background(
                            brush = animatedSweepBrush(
                                firstColor = shimmerColor1,
                                secondColor = shimmerColor2
                            ),
                            shape = MaterialTheme.shapes.small
                        )
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Stands in for a text line as a 100×20 dp bar, centred vertically by
                    // `SpaceEvenly` across the full row height.
                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.SpaceEvenly
                    ) {
                        Box(
                            Modifier
                                .height(20.dp)
                                .width(width = 100.dp)
                                .background(
                                    color = shimmerColor3,
                                    shape = MaterialTheme.shapes.small
                                )
                        )
                    }
                    // The weighted spacer pushes the 26 dp circle to the row's end, opposite the
                    // text bar.
                    Spacer(modifier = Modifier.weight(1f))
                    Box(
                        Modifier
                            .size(26.dp)
                            .background(
                                color = shimmerColor3,
                                shape = CircleShape
                            )
                    )
                }
            }
        }
    }
}

@Composable
fun EmptyDataView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // A tint-backed rounded card with an explanation and an underlined link; the activity wires
    // the link to `fetchData`.
    Column(
        modifier = modifier
            .background(
                MaterialTheme.moneyProTheme.tint.copy(alpha = 0.1f),
                MaterialTheme.shapes.medium
            )
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.GDPRNoDataText1),
            style = TextStyle(
                color = MaterialTheme.moneyProTheme.barShadow,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Clipping before `clickable` keeps the click ripple inside the rounded shape, and the
        // padding after it puts the 3 dp margin inside the touch area.
        Text(
            modifier = Modifier
                .clip(MaterialTheme.shapes.medium)
                .clickable { onClick() }
                .padding(3.dp),
            text = stringResource(R.string.GDPRNoDataText2),
            style = TextStyle(
                color = MaterialTheme.moneyProTheme.tint,
                fontSize = 17.sp,
                textDecoration = TextDecoration.Underline,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * A shimmering card with a progress ring and a cancel link. The ring is drawn from `percent` when
 * it is known and spins indeterminately while it is null.
 */
@Composable
fun LoadingDataView(
    modifier: Modifier = Modifier,
    percent: Float? = null,
    onClick: () -> Unit
) {
    // The ring uses the full tint and the track the same tint at 0.2 alpha; the card background
    // sweeps between 0.05 and 0.1 alpha.
    val progressColor = MaterialTheme.moneyProTheme.tint
    val progressSecondary = progressColor.copy(alpha = 0.2f)
    val shimmerColor1 = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.05f)
    val shimmerColor2 = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.1f)

    Column(
        modifier = modifier
            .background(
                brush = animatedSweepBrush(
                    firstColor = shimmerColor1,
                    secondColor = shimmerColor2
                ),
                shape = MaterialTheme.shapes.medium
            )
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.GDPRRequest),
            modifier = Modifier.padding(bottom = 8.dp),
            style = TextStyle(
                color = MaterialTheme.moneyProTheme.barShadow,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        )
        // `percent` is a fraction of the ring, not a percentage: 0.5 fills half the circle, and
        // `gapSize` of 0 dp leaves no gap between the arc and its track.
        if (percent != null) {
            CircularProgressIndicator(
                progress = { percent },
                modifier = Modifier.padding(8.dp),
                color = progressColor,
                strokeWidth = 5.dp,
                trackColor = progressSecondary,
                strokeCap = StrokeCap.Round,
                gapSize = 0.dp
            )
        } else {
            CircularProgressIndicator(
                modifier = Modifier.padding(8.dp),
                color = progressColor,
                strokeWidth = 5.dp,
                trackColor = progressSecondary,
                strokeCap = StrokeCap.Round
            )
        }
        // The cancel link uses the same clip, click and padding order as the empty view's link;
        // the activity routes it to `onCancelClick`.
        Text(
            modifier = Modifier
                .padding(top = 5.dp)
                .clip(MaterialTheme.shapes.medium)
                .clickable { onClick() }
                .padding(3.dp),
            text = stringResource(R.string.CancelButtonTitle),
            style = TextStyle(
                color = MaterialTheme.moneyProTheme.tint,
                fontSize = 17.sp,
                textDecoration = TextDecoration.Underline,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Same shimmering card and request text as `LoadingDataView`, but always indeterminate and without
 * a cancel link.
 */
@Composable
fun DeletingDataView(
    modifier: Modifier = Modifier,
) {
    val progressColor = MaterialTheme.moneyProTheme.tint
    val progressSecondary = progressColor.copy(alpha = 0.2f)
    val shimmerColor1 = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.05f)
    val shimmerColor2 = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.1f)

    Column(
        modifier = modifier
            .background(
                brush = animatedSweepBrush(
                    firstColor = shimmerColor1,
                    secondColor = shimmerColor2
                ),
                shape = MaterialTheme.shapes.medium
            )
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.GDPRRequest),
            modifier = Modifier.padding(bottom = 8.dp),
            style = TextStyle(
                color = MaterialTheme.moneyProTheme.barShadow,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
        )
        CircularProgressIndicator(
            modifier = Modifier.padding(8.dp),
            color = progressColor,
            strokeWidth = 5.dp,
            trackColor = progressSecondary,
            strokeCap = StrokeCap.Round
        )
    }
}

@Preview
@Composable
private fun LoadingListPreview() {
    // Previews three placeholder rows with the default modifier, so no horizontal padding is
    // applied.
    LoadingList(count = 3)
}

@Preview
@Composable
private fun EmptyDataPreview() {
    EmptyDataView(
        modifier = Modifier.padding(10.dp)
    ) { }
}

@Preview
@Composable
private fun LoadingDataPreview() {
    // Previews the determinate ring at half progress.
    LoadingDataView(
        modifier = Modifier.padding(10.dp),
        percent = 0.5f
    ) { }
}

@Preview
@Composable
private fun LoadingDataPreview2() {
    // Leaving `percent` out previews the indeterminate spinner branch.
    LoadingDataView(
        modifier = Modifier.padding(10.dp)
    ) { }
}

@Preview
@Composable
private fun DeletingDataPreview() {
    // Previews the deleting card, which has no callbacks to stub.
    DeletingDataView(
        modifier = Modifier.padding(10.dp)
    )
}

@Preview
@Composable
private fun ProfileListPreview() {
    // Two sample profiles are enough to show the divider rule: the first row gets a divider and
    // the second does not.
    val list = listOf(
        GDPRDataManager.ProfileInfo("Profile Name 1", "", File(""), emptyList()),
        GDPRDataManager.ProfileInfo("Profile Name 2", "1", File(""), emptyList())
    )
    // The trailing empty lambda is the `onClick` parameter, so taps do nothing in the preview.
    ProfileInfoList(
        modifier = Modifier.padding(10.dp),
        profileInfoList = list
    ) {}
}
