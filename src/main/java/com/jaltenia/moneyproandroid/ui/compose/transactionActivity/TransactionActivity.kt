/*
 * Runs the screen that creates or edits one transaction. onCreate reads the launch extras and
 * builds a TransactionScreenModel through a Hilt creation callback, and the Compose TopBar and
 * Content collect the model's state flows and send each user action back to it. Pickers for
 * balances, payee, class type, gallery, camera, image viewer and suggested transactions start
 * through launchers registered as fields, and each launcher passes its result to a matching model
 * method. The body switches between the form, the category table and the type menu, driven by two
 * model flags that are copied into local state only after other overlays are hidden. Back and
 * Cancel both go through dismiss, which closes sub-windows first and then asks before dropping
 * changes.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ImageViewer.ImageViewerActivity
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.datamanager.utils.title
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.listItems.CheckmarkListItem
import com.jaltenia.moneyproandroid.ui.compose.showBottomSheetCancelChangesDialog
import com.jaltenia.moneyproandroid.ui.compose.showDeleteBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.showSelectImageBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.showTransactionOnlineBankingBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.startBalanceListActivity
import com.jaltenia.moneyproandroid.ui.compose.startClassTypeListActivity
import com.jaltenia.moneyproandroid.ui.compose.startGalleryActivity
import com.jaltenia.moneyproandroid.ui.compose.startPayeeListActivity
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.menuEnterTransition
import com.jaltenia.moneyproandroid.ui.compose.common.menuExitTransition
import com.jaltenia.moneyproandroid.ui.compose.common.sharedSlideFadeIn
import com.jaltenia.moneyproandroid.ui.compose.common.sharedSlideFadeOut
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.TransactionPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.LocalAmountInputRegistry
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.CategoryTable
import com.jaltenia.moneyproandroid.ui.compose.views.FlowType
import com.jaltenia.moneyproandroid.ui.compose.views.OnlineBankingView
import com.jaltenia.moneyproandroid.ui.compose.views.Periodicity
import com.jaltenia.moneyproandroid.ui.compose.views.TransactionPeriodicityMenu
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.launch
import onlineBanking.ui.suggestedTransactionListActivity.SuggestedTransactionListActivity
import java.io.File
import java.util.Date

@AndroidEntryPoint
class TransactionActivity: Hilt_TransactionActivity<TransactionScreenModel>() {

    /**
     * Intent extra keys. onCreate reads all the PARAM_ keys and hands them to the model factory,
     * so a caller that puts an extra under another key gets the default instead.
     */
    companion object {
        const val PARAM_TRANSACTION_KEY = "TransactionActivity.TransactionKey"
        const val PARAM_TRANSACTION_TYPE = "TransactionActivity.TransactionType"
        const val PARAM_DATE = "TransactionActivity.Date"
        const val PARAM_BALANCE_ID = "TransactionActivity.BalanceId"
        const val PARAM_CATEGORY_ID = "TransactionActivity.CategoryId"
        const val PARAM_COPY = "TransactionActivity.Copy"
        const val RESULT = "TransactionActivity.Result"
        /**
         * Holds a whole MPTransaction rather than a key. onCreate passes it to the factory as
         * transactionForImport.
         */
        const val PARAM_TRANSACTION_FOR_IMPORT = "TransactionActivity.TransactionForImport"
        /**
         * When this flag is true, returning from the suggested list without a chosen key finishes
         * this activity (see suggestedListLauncher).
         */
        const val PARAM_IS_FOR_CHOOSE_SUGGESTED = "TransactionActivity.SuggestedMode"
    }

    /**
     * Assigned in onCreate. Launcher callbacks and Compose content read it, and those only run
     * after onCreate, so they never see it unset.
     */
    private lateinit var model: TransactionScreenModel
    /**
     * A file Uri for the photo the camera is writing. It must outlive the camera app, because the
     * TakePicture callback only reports success and not where the image went.
     */
    private var rawCameraUri: Uri? = null

    /**
     * Returns the same instance built in onCreate. The base class uses it, and Content receives it
     * as its model parameter.
     */
    override fun model(): TransactionScreenModel {
        return model
    }

    /**
     * Saves the pending camera Uri. If the process or activity is recreated while the camera app
     * is in front, cameraLauncher can still find the file when the result arrives.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read back in onCreate.
        outState.putParcelable("TransactionActivity.RawCameraUri", rawCameraUri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null on a first launch. After recreation it restores the Uri saved above, before any
        // launcher result is dispatched.
        rawCameraUri = savedInstanceState?.getParcelable("TransactionActivity.RawCameraUri")

        // A missing extra gives null. An extra of another type makes the cast throw
        // ClassCastException.
        val transactionKeyId = intent.getSerializableExtra(PARAM_TRANSACTION_KEY) as MPTransaction.Key?
        val transactionType = intent.getIntExtra(PARAM_TRANSACTION_TYPE, 0)
        // Same nullable-cast rule as the key. A null date is passed to the factory unchanged.
        val date = intent.getSerializableExtra(PARAM_DATE) as Date?
        val balanceId = intent.getStringExtra(PARAM_BALANCE_ID)
        val categoryId = intent.getStringExtra(PARAM_CATEGORY_ID)
        // Defaults to false when the caller does not ask for a copy.
        val copy = intent.getBooleanExtra(PARAM_COPY, false)
        // Null unless the caller started the screen to import a transaction.
        val transactionForImport = intent.getSerializableExtra(PARAM_TRANSACTION_FOR_IMPORT) as MPTransaction?
        val suggestedMode = intent.getBooleanExtra(PARAM_IS_FOR_CHOOSE_SUGGESTED, false)
        // ViewModelProvider only runs the creation callback when the store has no
        // TransactionScreenModel yet. After a configuration change the existing model is reused,
        // and the intent values read above are not applied again.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<TransactionScreenModel.Factory> { factory ->
                factory.create(transactionKeyId, transactionType, date, balanceId, categoryId, copy, transactionForImport, suggestedMode)
            }
        )[TransactionScreenModel::class.java]
    }

    /**
     * Registered as a property initializer, so it is in place before the activity starts, as
     * registerForActivityResult requires. It receives the first id of the string array the balance
     * list returns.
     */
    private val cashLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        // A cancelled pick or a missing result array leaves the model untouched.
        if (data != null && result.resultCode == Activity.RESULT_OK) {
            // Only the first element is used. An empty array gives null, and nothing changes.
            val result = data.getStringArrayExtra("BalanceListActivity.Result")?.firstOrNull()
            if (result != null) {
                model.onCashSelected(result)
            }
        }
    }

    /**
     * Same handling as cashLauncher, but the chosen id goes to onSecondCashSelected. Keeping
     * separate launchers is what sends each balance result to the right field.
     */
    private val secondCashLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        if (data != null && result.resultCode == Activity.RESULT_OK) {
            val result = data.getStringArrayExtra("BalanceListActivity.Result")?.firstOrNull()
            if (result != null) {
                model.onSecondCashSelected(result)
            }
        }
    }

    /**
     * Balance-list result for the asset field. It follows the same first-element rule as
     * cashLauncher.
     */
    private val assetLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        if (data != null && result.resultCode == Activity.RESULT_OK) {
            val result = data.getStringArrayExtra("BalanceListActivity.Result")?.firstOrNull()
            if (result != null) {
                model.onAssetSelected(result)
            }
        }
    }

    /**
     * Balance-list result for the liability field. It follows the same first-element rule as
     * cashLauncher.
     */
    private val liabilityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        if (data != null && result.resultCode == Activity.RESULT_OK) {
            val result = data.getStringArrayExtra("BalanceListActivity.Result")?.firstOrNull()
            if (result != null) {
                model.onLiabilitySelected(result)
            }
        }
    }

    /**
     * The payee list returns one string, not an array, so no firstOrNull step is needed.
     */
    private val payeeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        if (data != null && result.resultCode == Activity.RESULT_OK) {
            val result = data.getStringExtra("PayeeListActivity.Result")
            if (result != null) {
                model.onPayeeSelected(result)
            }
        }
    }

    /**
     * Same single-string pattern as payeeLauncher, read under the class-type result key.
     */
    private val classTypeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        if (data != null && result.resultCode == Activity.RESULT_OK) {
            val result = data.getStringExtra("ClassTypeListActivity.Result")
            if (result != null) {
                model.onClassTypeSelected(result)
            }
        }
    }

    /**
     * TakePicture only reports whether the image was written to the Uri given at launch, so the
     * saved rawCameraUri is the only link to the file.
     */
    private val cameraLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isSuccess ->
        if (isSuccess) {
            // If rawCameraUri was lost, a successful capture is dropped quietly.
            rawCameraUri?.let { uri ->
                model.onAttachmentFromCamera(uri)
            }
        }
    }

    /**
     * The result code is not checked. Any returned intent that carries a data Uri is passed on as
     * the picked image.
     */
    private val galleryResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        val dataUri = data?.data
        if (dataUri != null) {
            model.onAttachmentFromGallery(dataUri)
        }
    }

    /**
     * A denied permission does nothing, and the camera only opens after the grant.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            startCameraActivity()
        }
    }

    /**
     * The viewer sends back the ids of attachments deleted inside it. This is handled whatever the
     * result code is, as long as data and the array are present.
     */
    private val attachmentViewerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (data != null) {
            val deletedAttachments = data.getStringArrayExtra("ImageViewerActivity.Result")
            if (deletedAttachments != null) {
                model.attachmentsDeletedFromGallery(deletedAttachments)
            }
        }
    }

    /**
     * When a key comes back, the model links to that transaction. With no key and the model in
     * choose-suggested mode, this activity closes too.
     */
    internal val suggestedListLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        val resultKey = data?.getSerializableExtra("SuggestedTransactionListPresenter.Result") as MPTransaction.Key?
        if (resultKey != null) {
            model.onSuggestedTransactionSelected(resultKey)
        } else if (model.isForChooseSuggested) {
            finish()
        }
    }

    /**
     * The key is sent under the presenter's key name. The result is read back under the matching
     * name in suggestedListLauncher.
     */
    internal fun startSuggestedTransactionListActivity(
        context: Context,
        launcher: ActivityResultLauncher<Intent>,
        transactionKey: MPTransaction.Key,
    ) {
        val intent: Intent = Intent(context, SuggestedTransactionListActivity::class.java).apply {
            putExtra("SuggestedTransactionListPresenter.TransactionKey", transactionKey)
        }
        launcher.launch(intent)
    }

    /**
     * System back uses the same path as the Cancel button, so unsaved changes are confirmed either
     * way.
     */
    override fun onBackNavigation() {
        dismiss()
    }

    /**
     * Collects the model flags that decide the app bar's buttons. The bar updates whenever the
     * category picker, type menu or backdrop opens or closes.
     */
    @Composable
    override fun TopBar() {
        // May be null, and then the right-button click goes straight to hiding keyboards.
        val registry = LocalAmountInputRegistry.current
        val transaction by model.transaction.collectAsStateWithLifecycle()
        val saveIsAvailable by model.saveIsAvailable.collectAsStateWithLifecycle()
        val transactionTypeMenuExpanded by model.transactionTypeMenuExpanded.collectAsStateWithLifecycle()
        val categoriesSelectVisible by model.categoriesSelectVisible.collectAsStateWithLifecycle()
        val categoriesEditMode by model.categoriesEditMode.collectAsStateWithLifecycle()
        // Backdrop visibility comes from LiveData with false as its value before the first
        // emission. A visible backdrop hides both side buttons.
        val backdropVisible by backdropVisible.observeAsState(false)

        MPAppBar(
            title = transaction?.type?.title() ?: stringResource(R.string.WaitMessage),
            rightIconId = if (transaction != null && !transaction!!.isSystem()) {
                // The arrow shows whether the type menu is open. A loading or system transaction
                // gets no icon and, below, no title click.
                if (transactionTypeMenuExpanded) {
                    R.drawable.ic_expand_more
                } else {
                    R.drawable.ic_expand_less
                }
            } else {
                null
            },
            onTitleClick = if(transaction != null && !categoriesEditMode && !transaction!!.isSystem()) {
                { model.onTopBarTitleClick() }
            } else {
                // Passed instead of the model call when the title must not open the type menu:
                // while loading, while editing categories, or for a system transaction.
                EMPTY
            },
            leftIconId = null,
            leftButtonTitle = if ((categoriesSelectVisible && categoriesEditMode) || backdropVisible) {
                // Cancel is hidden while categories are being edited or a backdrop is shown.
                null
            } else {
                stringResource(R.string.CancelButtonTitle)
            },
            onLeftClick = { dismiss() },
            rightButtonTitle = when {
                // The order matters. For example, with categories visible and not in edit mode,
                // the first three cases fail and the button reads Edit. With categories hidden and
                // a pending transaction, it shows nothing.
                backdropVisible -> null
                !categoriesSelectVisible -> if(transaction?.isPending ?: false) {
                    null
                } else {
                    stringResource(R.string.SaveButtonTitle)
                }
                categoriesEditMode -> stringResource(R.string.DoneButtonTitle)
                else -> stringResource(R.string.EditButtonTitle)
            },
            rightButtonEnabled = if(categoriesSelectVisible || transactionTypeMenuExpanded) {
                // The Done/Edit and type-menu states stay clickable even when saveIsAvailable is
                // false. Only the plain Save state follows it.
                true
            } else {
                saveIsAvailable
            },
            onRightClick = {
                registry?.commitAllPendingCalculations()
                hideAllKeyboards()
                model.onRightButtonClick()
            },
            backgroundColor = if (categoriesEditMode) {
                // The bar changes colour in category edit mode, so that mode stands out.
                MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator
            } else {
                MaterialTheme.moneyProTheme.tint
            },
        )
    }

    @Composable
    override fun Content(model: TransactionScreenModel) {
        // Used to start the pickers and to check the camera permission.
        val context = LocalContext.current
        val mode by model.mode.collectAsStateWithLifecycle()
        val transaction by model.transaction.collectAsStateWithLifecycle()
        val attachmentsLimit by model.attachmentsLimit.collectAsStateWithLifecycle()
        val attachmentSizeLimit by model.attachmentSizeLimit.collectAsStateWithLifecycle()
        val currencyInfo by model.currencyInfo.collectAsStateWithLifecycle()
        // Given an explicit false start value, unlike the other collections.
        val transactionTypeMenuExpanded by model.transactionTypeMenuExpanded.collectAsStateWithLifecycle(false)
        val categoriesSelectVisible by model.categoriesSelectVisible.collectAsStateWithLifecycle()
        val categoriesEditMode by model.categoriesEditMode.collectAsStateWithLifecycle()

        // Local copies of the two model flags. They let the effects below hide other overlays
        // before a panel becomes visible.
        var showTransactionTypeUI by remember { mutableStateOf(false) }
        var showCategoriesUI by remember { mutableStateOf(false) }

        // Keyed on the flag, so it runs once per change. Opening hides active overlays first,
        // while closing needs no hiding.
        LaunchedEffect(categoriesSelectVisible) {
            if (!categoriesSelectVisible) {
                showCategoriesUI = false
            } else {
                hideCurrentActiveOverlays()
                showCategoriesUI = true
            }
        }

        // Same pattern for the type menu. Because the type panel's condition beats the category
        // panel's, the type menu wins if both flags are set.
        LaunchedEffect(transactionTypeMenuExpanded) {
            if (!transactionTypeMenuExpanded) {
                showTransactionTypeUI = false
            } else {
                hideCurrentActiveOverlays()
                showTransactionTypeUI = true
            }
        }

        // The form shows only while neither overlay panel is up.
        AnimatedVisibility(
            visible = !showTransactionTypeUI && !showCategoriesUI,
            enter = sharedSlideFadeIn,
            exit = sharedSlideFadeOut,
        ) {
            // Read the states once so every callback works with the same snapshot
            val transaction = transaction
            // The copies give the lambdas below stable non-null values after the check that
            // follows.
            val currencyInfo = currencyInfo
            val mode = mode
            // Any of the three still null shows the placeholder instead of the form.
            if (transaction != null && currencyInfo != null && mode != null) {
                // Keyed on Unit, so it runs with the first transaction snapshot and does not rerun
                // as the transaction changes. It can start again if the form leaves the
                // composition and comes back after an overlay.
                LaunchedEffect(Unit) {
                    contentEffect(model, mode, this@TransactionActivity, context, transaction)
                }
                val repeatTitle = stringResource(R.string.RepeatPeriodicityTitle)
                // Remembered without a key, so it does not track later transaction changes. The
                // backdrop's Cancel resets it by hand from the transaction.
                var customPeriodicity by remember { mutableStateOf(transaction.periodicity.custom) }
                // Holds a custom periodicity the user has picked but not yet saved. Null means
                // nothing is pending.
                var periodicity by remember { mutableStateOf<Periodicity?>(null) }

                // TransactionContent takes the remaining height through weight(1f), which keeps
                // the optional banking view below it.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each balance callback uses its own launcher and passes the current id of
                    // that field. The cash picker gets 3 for a transfer and 0 otherwise, the same
                    // 3 the second cash picker always sends. onShowImageClicked turns a missing
                    // id's -1 from indexOfFirst into 0, so the viewer opens at the first image.
                    TransactionContent(
                        modifier = Modifier.weight(1f),
                        mode = mode,
                        transaction = transaction,
                        attachmentsLimit = attachmentsLimit,
                        attachmentsMaxSizeBytes = attachmentSizeLimit,
                        currencyInfo = currencyInfo,
                        focusRequestEvent = model.focusRequestEvent,
                        onCashClicked = {
                            startBalanceListActivity(
                                context,
                                cashLauncher,
                                transaction.cash?.id,
                                if (transaction.type == TransactionUI.TransactionType.Transfer) 3 else 0,
                                false,
                            )
                        },
                        onSecondCashClicked = {
                            startBalanceListActivity(
                                context,
                                secondCashLauncher,
                                transaction.secondCash?.id,
                                3,
                                false,
                            )
                        },
                        onAssetClicked = {
                            startBalanceListActivity(
                                context,
                                assetLauncher,
                                transaction.asset?.id,
                                1,
                                false,
                            )
                        },
                        onLiabilityClicked = {
                            startBalanceListActivity(
                                context,
                                liabilityLauncher,
                                transaction.liability?.id,
                                2,
                                false,
                            )
                        },
                        onClearedChanged = model::onClearedChanged,
                        onDescriptionChanged = model::onDescriptionChanged,
                        onCheckChanged = model::onCheckChanged,
                        onBalanceChangeChanged = model::onBalanceChangeChanged,
                        onTotalAmountClicked = { model.onTotalClick() },
                        onCashAmountChanged = { model.onCashAmountChanged(it) },
                        onSecondCashAmountChanged = { model.onSecondAmountChanged(it) },
                        onSplitItemAmountChanged = { id, newValue ->
                            model.onSplitAmountChanged(id, newValue)
                        },
                        onSplitItemClicked = { id -> model.onSplitClick(id) },
                        onSplitItemDeleteClicked = { id -> model.onSplitDeleteClick(id) },
                        onInterestChanged = { model.onInterestChanged(it) },
                        onPrincipalChanged = { model.onPrincipalChanged(it) },
                        onExtraPaymentChanged = { model.onExtraPaymentChanged(it) },
                        onDateChanged = { model.onDateChanged(it) },
                        onPeriodicityClicked = { model.onPeriodicityClick() },
                        onAutoClicked = { model.onAutoClicked() },
                        onRepeatingChanged = {
                            showBackdrop(
                                {
                                    // The backdrop bar depends on customPeriodicity. When it is
                                    // true, Cancel and Save titles appear. When it is false, only
                                    // a close icon shows, since picking a fixed periodicity
                                    // applies at once.
                                    MPAppBar(
                                        title = repeatTitle,
                                        leftIconId = if (customPeriodicity) null else R.drawable.ic_close,
                                        leftButtonTitle = if (customPeriodicity) {
                                            // Cancel drops the pending custom pick and restores
                                            // the flag from the transaction before hiding the
                                            // backdrop.
                                            stringResource(R.string.CancelButtonTitle)
                                        } else {
                                            null
                                        },
                                        onLeftClick = {
                                            customPeriodicity = transaction.periodicity.custom
                                            periodicity = null
                                            hideBackdrop()
                                        },
                                        rightButtonTitle = if (customPeriodicity) {
                                            // Save only does something when periodicity holds a
                                            // pending custom choice. With null, the click is
                                            // ignored.
                                            stringResource(R.string.SaveButtonTitle)
                                        } else {
                                            null
                                        },
                                        onRightClick = {
                                            periodicity?.let { newPeriodicity ->
                                                customPeriodicity = newPeriodicity.custom
                                                // The model is updated before the overlay is hidden,
                                                // so the form shows the new value when it returns.
                                                model.onPeriodicityChanged(newPeriodicity)
                                                // Hiding runs in lifecycleScope, and the pending
                                                // value is only cleared after
                                                // hideCurrentActiveOverlays returns.
                                                lifecycleScope.launch {
                                                    hideCurrentActiveOverlays()
                                                    periodicity = null
                                                }
                                            }
                                        },
                                    )
                                },
                                { hideBackdrop() },
                                {
                                    // Custom choices wait for Save in the bar above. Other choices
                                    // apply to the model at once and close the backdrop.
                                    TransactionPeriodicityMenu(
                                        periodicity = transaction.periodicity,
                                    ) { newPeriodicity ->
                                        if (newPeriodicity.custom) {
                                            // Switching to custom only records the pick, and the
                                            // bar then shows Cancel and Save.
                                            customPeriodicity = true
                                            periodicity = newPeriodicity
                                        } else {
                                            // A fixed periodicity needs no confirmation, so any
                                            // earlier custom pick is discarded.
                                            model.onPeriodicityChanged(newPeriodicity)
                                            customPeriodicity = false
                                            periodicity = null
                                            lifecycleScope.launch {
                                                hideCurrentActiveOverlays()
                                            }
                                        }
                                    }
                                },
                            )
                        },
                        onEndDateChanged = { date -> model.onEndDateChanged(date) },
                        onPayeeClearClicked = { model.onPayeeSelected(null) },
                        onPayeeClicked = {
                            startPayeeListActivity(
                                context,
                                payeeLauncher,
                                transaction.payee?.id,
                            )
                        },
                        onClassTypeClearClicked = { model.onClassTypeSelected(null) },
                        onClassTypeClicked = {
                            startClassTypeListActivity(
                                context,
                                classTypeLauncher,
                                transaction.classType?.id,
                            )
                        },
                        onAddImageClicked = {
                            showSelectImageBottomSheetDialog(
                                this@TransactionActivity,
                                {
                                    // The chosen image arrives in galleryResultLauncher.
                                    startGalleryActivity(galleryResultLauncher)
                                },
                                {
                                    // With the permission already granted the camera starts
                                    // directly. Otherwise permissionLauncher asks, and starts the
                                    // camera only on a grant.
                                    val hasCameraPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                    if (hasCameraPermission) {
                                        startCameraActivity()
                                    } else {
                                        permissionLauncher.launch(android.Manifest.permission.CAMERA)
                                    }
                                },
                                { showBottomSheetDialog(it) },
                            )
                        },
                        onDeleteImageClicked = { attachmentId ->
                            showDeleteBottomSheetDialog(
                                context = this@TransactionActivity,
                                onDelete = { model.onDeleteAttachmentClick(attachmentId) },
                                onShow = { showBottomSheetDialog(it) },)
                        },
                        onShowImageClicked = { attachmentId ->
                            val attachments = transaction.attachments
                            val attachmentIndex = attachments.indexOfFirst { it.id == attachmentId }.coerceAtLeast(0)
                            startPictureViewerActivity(context, attachmentViewerLauncher, attachmentIndex, attachments)
                        },
                        onMarkAsPaidClick = {
                            if (transaction.isOnlyPlanned()) {
                                // A transaction that is only planned opens the suggested list to
                                // match it to an existing transaction. Any other transaction is
                                // marked as paid by the model directly.
                                startSuggestedTransactionListActivity(context, suggestedListLauncher, transaction.keyId)
                            } else {
                                model.onMarkAsPaid()
                            }
                        },
                        onDeleteTransactionClick = {
                            model.onDeleteClick()
                        },
                    )
                    // The online banking entry appears only for online transactions, below the
                    // form.
                    if (transaction.isOnline) {
                        OnlineBankingView(
                            modifier = Modifier.padding(vertical = 10.dp),
                            onClick = {
                                showTransactionOnlineBankingBottomSheetDialog(
                                    context,
                                    { model.onShowBankingCategoryClick() },
                                    { model.onExportLogsClick(this@TransactionActivity) },
                                    { showBottomSheetDialog(it) },
                                )
                            },
                        )
                    }
                }
            } else {
                // Shown until transaction, currency info and mode are all loaded.
                TransactionPlaceholder(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .padding(horizontal = ListItemsParams.horizontalPadding)
                )
            }
        }

        // Hidden whenever the type menu is up, even if the category flag is still set.
        AnimatedVisibility(
                visible = showCategoriesUI && !showTransactionTypeUI,
                enter = fadeIn() + expandVertically(animationSpec = spring(stiffness = Spring.StiffnessMediumLow)),
                exit = fadeOut() + shrinkVertically()
            ) {
                // When the type is not income, including while the transaction is null, the table
                // lists expense categories.
                CategoryTable(
                    modifier = Modifier
                        .padding(horizontal = ListItemsParams.horizontalPadding)
                        .padding(top = 8.dp),
                    isEditing = categoriesEditMode,
                    flowType = if (transaction?.type?.isIncome() == true) FlowType.Income else FlowType.Expense,
                ) {
                    model.onCategorySelected(it)
                }
            }

        // When the transaction is null the panel stays empty even if the flag is set.
        AnimatedVisibility(
            visible = showTransactionTypeUI,
            enter = menuEnterTransition,
            exit = menuExitTransition,
        ) { transaction?.let { transaction ->
                TransactionTypeMenu(
                    type = transaction.type,
                    onlyIncomeTransactionTypes = model.onlyIncomeTransactionTypesInMenu,
                    onTransactionTypeChanged = { model.onTransactionTypeChanged(it) },
                )
            }
        }
    }

    /**
     * Shared by back navigation and the Cancel button.
     */
    private fun dismiss() {
        // An open sub-window is closed first, and that press ends there without checking changes.
        if (model.hideSubWindowsIfNeeded()) {
            return
        }
        // With unsaved changes the activity only finishes after the user confirms in the sheet.
        // Without changes it finishes at once.
        if (model.getHasChanges()) {
            showBottomSheetCancelChangesDialog(
                context = this,
                onCancel = { finish() },
                onShow = { showBottomSheetDialog(it) },
            )
        } else {
            finish()
        }
    }

    /**
     * Writes into an images folder under the app cache, named with the current time in
     * milliseconds, so repeated captures do not overwrite each other.
     */
    private fun startCameraActivity() {
        // Ensure the directory exists
        val imagesDir = File(cacheDir, "images")
        // mkdirs also creates any missing parent folders.
        if (!imagesDir.exists()) {
            imagesDir.mkdirs()
        }

        // Generate a unique file name based on the current time
        val rawFile = File(imagesDir, "raw_camera_${System.currentTimeMillis()}.jpg")
        // Stored as a plain file Uri before launching, while the camera app gets a FileProvider
        // content Uri for the same file.
        rawCameraUri = rawFile.toUri()

        // getUriForFile throws IllegalArgumentException when no provider with this authority
        // covers the file.
        val authority = "${packageName}.fileprovider"
        val uri = FileProvider.getUriForFile(this, authority, rawFile)

        cameraLauncher.launch(uri)
    }

    /**
     * Called from onShowImageClicked with the index already clamped to at least 0.
     */
    private fun startPictureViewerActivity(
        context: Context,
        launcher: ActivityResultLauncher<Intent>,
        attachmentIndex: Int,
        attachments: List<Attachment>,
    ) {
        // Each attachment becomes a numbered pair of extras. For two attachments that gives Path0,
        // PrimaryKey0, Path1 and PrimaryKey1, plus StartIndex.
        val intent = Intent(context, ImageViewerActivity::class.java).apply {
            putExtra("ImageViewerActivity.StartIndex", attachmentIndex)
            attachments.forEachIndexed { index, attachment ->
                putExtra("ImageViewerActivity.Path" + index.toString(), attachment.path)
                putExtra("ImageViewerActivity.PrimaryKey" + index.toString(), attachment.id)
            }
        }
        launcher.launch(intent)
    }
}

/**
 * The type menu under the title. A null restriction offers every type the user can pick; true keeps
 * the income-side types and false the expense-side ones, and a transfer stays in both. Opening and
 * changing a balance are not offered here.
 */
@Composable
fun TransactionTypeMenu(
    type: TransactionUI.TransactionType,
    onlyIncomeTransactionTypes: Boolean?,
    onTransactionTypeChanged: (TransactionUI.TransactionType) -> Unit,
) {
    // The list order sets the menu order. The filter removes entries but never reorders them.
    val types = listOf(
        TransactionUI.TransactionType.Expense,
        TransactionUI.TransactionType.Income,
        TransactionUI.TransactionType.Transfer,
        TransactionUI.TransactionType.PaidAsset,
        TransactionUI.TransactionType.SaleAsset,
        TransactionUI.TransactionType.PaidLiability,
        TransactionUI.TransactionType.SaleLiability,
    ).filter {
        // With true, every type whose isExpense is true is dropped. With false, every type whose
        // isIncome is true is dropped.
        when (onlyIncomeTransactionTypes) {
            null -> true
            true -> !it.isExpense()
            false -> !it.isIncome()
        }
    }
    // The row equal to the current type gets the checkmark, and a click reports the tapped type
    // without changing the selection here.
    Column {
        types.forEach { item ->
            CheckmarkListItem(
                title = item.title(),
                selected = item == type,
                onClick = { onTransactionTypeChanged(item) }
            )
        }
    }
}
