/*
 * Hosts a full-screen AR screen in Compose. The activity collects the view model's state, data,
 * report list and selected index, and picks what to show for each state. The error and
 * configuration states show a waiting card, while success shows the AR report view under reload
 * and close buttons and a drop-down report menu. A camera-permission request is launched from the
 * error state, and a grant that follows it asks the model to create the AR session again, as does
 * every onResume. Smaller composables draw the menu, round icon buttons, a spinner and a
 * frame-by-frame move-device animation whose bitmaps load off the main thread.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

import android.Manifest
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.LoadingCard
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.produceState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.common.views.CheckmarkIcon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class ARActivity : Hilt_ARActivity<ARScreenViewModel>() {
    override fun isFullScreen(): Boolean {
        return true
    }

    private val model: ARScreenViewModel by viewModels()
    override fun model(): ARScreenViewModel {
        return model
    }

    @Composable
    override fun TopBar() {
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    override fun Content(model: ARScreenViewModel) {
        val permissionState = rememberPermissionState(
            Manifest.permission.CAMERA
        )
        // Remembered flag that links the two effects below. It is set when this screen launches
        // the permission request and cleared once the grant arrives, so the session is recreated
        // only after a request made here. While a request is pending or was denied, no further
        // request is launched. Because it uses remember rather than saved state, it resets when
        // the activity is recreated.
        var isRequestedCameraPermissionsBefore by remember { mutableStateOf(false) }
        // Keyed on the permission status, so it reruns on each status change. A status that is
        // already Granted at first composition does nothing, because the flag is still false.
        LaunchedEffect(permissionState.status) {
            if (permissionState.status is PermissionStatus.Granted && isRequestedCameraPermissionsBefore) {
                isRequestedCameraPermissionsBefore = false
                model.createArSession(this@ARActivity)
            }
        }

        // The initial values cover the time before the flows emit: the configuring state and null
        // data, which keeps the report-loading overlay visible.
        val state = model.state.collectAsState(ARScreenViewModel.State.ConfigurationAR)
        val data = model.data.collectAsState(initial = null)
        LaunchedEffect(state.value) {
            val stateObj = state.value
            // Error code 5 triggers a single camera permission request
            if (stateObj is ARScreenViewModel.State.Error && stateObj.code == 5 && isRequestedCameraPermissionsBefore == false) {
                isRequestedCameraPermissionsBefore = true
                permissionState.launchPermissionRequest()
            }
        }

        // Reload counter passed to ARReportView as reloadSignal. It starts at 1 and each tap of
        // the reload icon raises it by one, so the value differs after every tap.
        var count by remember { mutableIntStateOf(1) }
        // Display names are rebuilt from model.reports on each composition of Content.
        val reports = model.reports.map { model.getNameForReport(it) }
        val selectedReport = model.selectedReportIndex.collectAsState(initial = 0)
        // Set from ARReportView's onPlaneState callback. True hides the move-device prompt inside
        // the AR view and swaps the overlay below from that prompt to the spinner.
        var isReportPanelHidden by remember { mutableStateOf(false) }

        // Keyed on the state value, so each state change animates between the waiting card and the
        // AR view. The lambda receives its own targetState, which lets the Success branch read
        // that state's session.
        AnimatedContent(
            modifier = Modifier.fillMaxSize(),
            label = "",
            targetState = state.value
        ) { targetState ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                when (targetState) {
                    is ARScreenViewModel.State.Error,
                    ARScreenViewModel.State.ConfigurationAR -> LoadingCard(
                        message = stringResource(id = R.string.WaitMessage)
                    )

                    is ARScreenViewModel.State.Success -> {
                        ARUIView(
                            reports = reports,
                            currentIndex = selectedReport.value,
                            onItemSelected = { id ->
                                println("AR_DEBUG: onItemSelected ($id)")
                                model.onReportSelected(id)
                            },
                            onReload = {
                                count += 1
                            },
                            onClose = {
                                finish()
                            }
                        ) {
                            // Receives empty report data until the data flow emits, and the
                            // counter as its reload signal.
                            ARReportView(
                                session = targetState.session,
                                modifier = Modifier.fillMaxSize(),
                                reportData = data.value ?: ARReportData(emptyList(), emptyList()),
                                reloadSignal = count,
                                onPlaneState = {
                                    isReportPanelHidden = it
                                },
                            )
                            // The move-device prompt shows until a plane is locked.
                            AnimatedVisibility(visible = !isReportPanelHidden) {
                                MoveDeviceBlock()
                            }
                        }
                        // Overlay shown only while data is still null: a spinner once onPlaneState
                        // has reported true, otherwise the move-device prompt.
                        AnimatedVisibility(
                            visible = data.value == null
                        ) {
                            AnimatedContent(
                                targetState = isReportPanelHidden,
                                label = ""
                            ) {
                                if (it) ARLoadingView() else MoveDeviceBlock()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the model is asked for an AR session each
        // time the activity returns to the foreground.
        model.createArSession(this)
    }
}

/**
 * Layers the controls over the given content. Content is drawn first, so the reload icon (top
 * start), close icon (top end) and report menu (bottom center), each inset 36 dp, sit above it.
 */
@Composable
fun ARUIView(
    modifier: Modifier = Modifier,
    reports: List<String>,
    currentIndex: Int,
    onItemSelected: (Int) -> Unit,
    onReload: () -> Unit,
    onClose: () -> Unit,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        content()
        ARIcon(
            modifier = Modifier
                .padding(36.dp)
                .align(Alignment.TopStart),
            id = R.drawable.ic_reload_ar,
            onClick = onReload
        )
        ARIcon(
            modifier = Modifier
                .padding(36.dp)
                .align(Alignment.TopEnd),
            id = R.drawable.ic_close_ar,
            onClick = onClose
        )
        ARMenu(
            modifier = Modifier
                .padding(36.dp)
                .align(Alignment.BottomCenter),
            items = reports,
            currentIndex = currentIndex,
            onClick = onItemSelected
        )
    }
}

/**
 * Spinner on a padded background using the same AR colors and shape as the menu and icons.
 */
@Composable
fun ARLoadingView(
    modifier: Modifier = Modifier,
) {
    val colors = ARDefaults.arColors()
    Box(
        modifier = modifier
            .background(color = colors.background, shape = ARSettings.shape)
            .padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(56.dp),
            color = colors.content,
            strokeWidth = 5.dp
        )
    }
}

/**
 * Drop-down picker: a bar showing the selected name toggles an expandable list above it. Each row
 * except the current one calls onClick with its index, and the current row shows a checkmark. The
 * menu never changes the index itself; the caller must pass the new currentIndex back in.
 */
@Composable
private fun ARMenu(
    modifier: Modifier = Modifier,
    items: List<String>,
    currentIndex: Int,
    onClick: (Int) -> Unit,
) {
    val colors = ARDefaults.arColors()

    val style = TextStyle(
        color = colors.content,
        fontSize = 20.sp,
        fontWeight = FontWeight.W400
    )

    // Open state is local to this composable and starts closed.
    var expanded by remember { mutableStateOf(false) }

    // Recomputed when currentIndex changes. An index outside the list gives an empty bar; for
    // example, index 4 with four items shows no text.
    val selectedText by remember(currentIndex) {
        derivedStateOf { items.getOrNull(currentIndex) ?: "" }
    }

    Column(modifier = modifier.fillMaxWidth()) {

        // The list comes before the bar in the column, so it opens above the bar.
        AnimatedVisibility(
            visible = expanded,
            modifier = Modifier.padding(bottom = 12.dp)
        ) {
            Column(
                modifier = Modifier
                    .clip(ARSettings.shape)
                    .background(colors.background)
            ) {
                // Each row's click lambda is remembered per onClick and index, so a row keeps the
                // same lambda across recompositions.
                items.forEachIndexed { index, item ->

                    val onItemClick = remember(onClick, index) {
                        { onClick(index) }
                    }

                    // The row is disabled for the selected index, so tapping the current report
                    // triggers no callback.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(ARSettings.itemHeight)
                            .clickable(
                                enabled = currentIndex != index,
                                onClick = onItemClick
                            )
                            .padding(horizontal = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = item,
                            style = style
                        )
                        AnimatedVisibility(visible = index == currentIndex) {
                            CheckmarkIcon(color = colors.content)
                        }
                    }
                }
            }
        }

        // Clipped before clickable so the press ripple follows the rounded shape. Each tap flips
        // expanded.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(ARSettings.itemHeight)
                .clip(MaterialTheme.shapes.medium)
                .clickable { expanded = !expanded }
                .background(colors.background),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = selectedText,
                style = style
            )
        }
    }

    // Collapses the list 200 ms after the selected index changes; a further change within that
    // time restarts the wait. The effect also runs on first composition, when expanded is false,
    // so nothing happens then.
    LaunchedEffect(currentIndex) {
        delay(200)
        if (expanded) {
            expanded = false
        }
    }
}

/**
 * A 96 dp looping animation above a white prompt text from resources.
 */
@Composable
fun MoveDeviceBlock(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MoveDeviceAnimation(
            modifier = Modifier.size(96.dp)
        )

        Spacer(Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.MoveDeviceSlowly),
            color = Color.White,
            fontSize = 17.sp
        )
    }
}

/**
 * Plays a bitmap sequence. Frames load once per key set, then a timer advances the shown index at
 * fps frames per second, looping when repeat is true.
 */
@Composable
private fun MoveDeviceAnimation(
    modifier: Modifier = Modifier,
    first: Int = 0,
    last: Int = 35,
    digits: Int = 2,
    fps: Float = 18f,
    repeat: Boolean = true,
    alpha: Float = 1f,
    contentScale: ContentScale = ContentScale.Fit
) {
    val context = LocalContext.current

    // Starts as null. The keys restart loading when the context, folder, prefix or frame range
    // changes.
    val frames by produceState<List<ImageBitmap>?>(
        null,
        context,
        "ar_move_device",
        "movedevice_",
        first,
        last,
        digits
    ) {
        // загрузка во IO чтобы не блокировать Main Thread
        value = withContext(Dispatchers.IO) {
            loadFrames(
                context = context,
                from = first,
                to = last,
                folder = "ar_move_device",
                prefix = "movedevice_",
                numberLength = digits
            )
        }
    }

    val list = frames
    // Draws nothing while frames are loading or when none were loaded.
    if (list.isNullOrEmpty()) {
        return
    }

    // Shared by the timer effect below and the Image that draws the current frame.
    var frameIndex by remember { mutableIntStateOf(0) }

    LaunchedEffect(list, fps, repeat) {
        // With the default 18 fps, 1000 / 18 = 55.5 truncates to 55 ms per frame. The 1 ms floor
        // keeps a rate above 1000 fps, or a negative one, from giving a zero or negative delay.
        val frameDelay = (1000f / fps).toLong().coerceAtLeast(1L)

        while (true) {
            delay(frameDelay)
            frameIndex++

            if (frameIndex >= frames!!.size) {
                // With repeat, the index runs 0 to size - 1 and wraps to 0. Without it, the loop
                // ends after the increment that reaches size.
                if (repeat) frameIndex = 0 else break
            }
        }
    }

    // Alpha is applied through a graphics layer on the image.
    Image(
        // without repeat the index stops one past the last frame
        painter = BitmapPainter(list[frameIndex.coerceAtMost(list.lastIndex)]),
        contentDescription = null,
        modifier = modifier.graphicsLayer(alpha = alpha),
        contentScale = contentScale
    )
}

/**
 * Round button of itemHeight size on the AR background, showing the drawable id tinted in the
 * content color at half that size.
 */
@Composable
private fun ARIcon(
    modifier: Modifier = Modifier,
    id: Int,
    onClick: () -> Unit
) {
    val colors = ARDefaults.arColors()
    Box(
        modifier = modifier
            .size(ARSettings.itemHeight)
            .clip(CircleShape)
            .background(colors.background)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(id),
            contentDescription = null,
            modifier = Modifier.size(ARSettings.itemHeight / 2),
            tint = colors.content
        )
    }
}

/**
 * Keeps the index in local state, so selecting a menu row in interactive mode moves the checkmark.
 * The content is a black full-size box drawn under the controls.
 */
@Preview(showBackground = true)
@Composable
private fun ARUIPreview() {
    val currentIndex = remember { mutableIntStateOf(1) }
    val reports = listOf("Report 1", "Report 2", "Report 3", "Report 4")
    ARUIView(
        reports = reports,
        currentIndex = currentIndex.intValue,
        onItemSelected = { currentIndex.intValue = it },
        onReload = {},
        onClose = {},
        content = { Box(Modifier.fillMaxSize().background(Color.Black)) }
    )
}

@Preview(showBackground = true)
@Composable
private fun ARMenuPreview() {
    // Starts on the second report (index 1), and each row tap stores the new index.
    val currentIndex = remember { mutableIntStateOf(1) }
    val reports = listOf("Report 1", "Report 2", "Report 3", "Report 4")
    ARMenu(
        modifier = Modifier.padding(40.dp),
        items = reports,
        currentIndex = currentIndex.intValue,
        onClick = { newIndex -> currentIndex.intValue = newIndex }
    )
}

@Preview(showBackground = true)
@Composable
private fun ARLoadingPreview() {
    ARLoadingView(modifier = Modifier.padding(40.dp))
}

/**
 * Shows the reload drawable with a no-op click.
 */
@Preview(showBackground = true)
@Composable
private fun ARIconPreview() {
    ARIcon(
        modifier = Modifier.padding(40.dp),
        id = R.drawable.ic_reload_ar,
        onClick = {}
    )
}
