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
        // Set only when error code 5 triggers a camera request, so a permission that was already
        // granted never starts a second session from here.
        var isRequestedCameraPermissionsBefore by remember { mutableStateOf(false) }
        // Retries the session once the requested permission turns Granted. Clearing the flag first
        // means a later code 5 error can ask again.
        LaunchedEffect(permissionState.status) {
            if (permissionState.status is PermissionStatus.Granted && isRequestedCameraPermissionsBefore) {
                isRequestedCameraPermissionsBefore = false
                model.createArSession(this@ARActivity)
            }
        }

        val state = model.state.collectAsState(ARScreenViewModel.State.ConfigurationAR)
        val data = model.data.collectAsState(initial = null)
        LaunchedEffect(state.value) {
            val stateObj = state.value
            // Error code 5 triggers a single camera permission request
            if (stateObj is ARScreenViewModel.State.Error && stateObj.code == 5 && isRequestedCameraPermissionsBefore == false) {
                // Set before launching so a re-run of this effect cannot open the permission
                // request twice.
                isRequestedCameraPermissionsBefore = true
                permissionState.launchPermissionRequest()
            }
        }

        // Passed to ARReportView as updateKey, so each reset click changes the key (1, 2, 3…) and
        // the report view refreshes.
        var count by remember { mutableIntStateOf(1) }
        val reports = model.reports.map { model.getNameForReport(it) }
        val selectedReport = model.selectedReportIndex.collectAsState(initial = 0)
        var isReportPanelHidden by remember { mutableStateOf(false) }

        AnimatedContent(
            modifier = Modifier.fillMaxSize(),
            label = "",
            targetState = state.value
        ) { targetState ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Errors show the same waiting card as configuration, so the screen keeps waiting
                // while a code 5 error leads to the permission request.
                when (targetState) {
                    is ARScreenViewModel.State.Error,
                    ARScreenViewModel.State.ConfigurationAR -> LoadingCard(
                        text = stringResource(id = R.string.WaitMessage)
                    )

                    is ARScreenViewModel.State.Success -> {
                        ARUIView(
                            reports = reports,
                            selectedReportID = selectedReport.value,
                            onItemSelected = { id ->
                                println("AR_DEBUG: onItemSelected ($id)")
                                model.onReportSelected(id)
                            },
                            onResetClicked = {
                                count += 1
                            },
                            onBackClicked = {
                                finish()
                            }
                        ) {
                            ARReportView(
                                session = targetState.session,
                                modifier = Modifier.fillMaxSize(),
                                data = data.value ?: ARReportData(emptyList(), emptyList()),
                                updateKey = count,
                                onIsHiddenChange = {
                                    isReportPanelHidden = it
                                },
                            )
                            // Camera controls appear only while the report panel is visible.
                            AnimatedVisibility(visible = !isReportPanelHidden) {
                                ARCameraControlsView();
                            }
                        }
                        // Shown only until the first report data arrives.
                        AnimatedVisibility(
                            visible = data.value == null
                        ) {
                            AnimatedContent(
                                targetState = isReportPanelHidden,
                                label = ""
                            ) {
                                ARLoadingCardView()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the session is requested again whenever the activity comes back
        // to the foreground.
        model.createArSession(this)
    }
}
