/*
 * Builds explicit Intents for the app's own screens and implicit Intents for outside apps (mail,
 * browser, gallery, camera), fills them with string-keyed extras, and starts them. Each function
 * either calls Context.startActivity directly or hands the Intent to an ActivityResultLauncher,
 * which the caller must have registered beforehand and which delivers the result back to the
 * caller. Several functions take an optional launcher and fall back to startActivity when it is
 * null. Single-selection overloads forward to the array-based versions, and the Context extensions
 * at the end forward to the plain functions with this as the context.
 */
package com.jaltenia.moneyproandroid.ui.compose

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.ui.CropActivity
import com.jaltenia.moneyproandroid.ui.categoryListActivity.CategoryListActivity
import com.jaltenia.moneyproandroid.ui.compose.balanceActivity.BalanceActivity
import com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListActivity
import com.jaltenia.moneyproandroid.ui.compose.calendarActivity.CalendarActivity
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryActivity
import com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity.CategoryPickerActivity
import com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity.ClassTypeListActivity
import com.jaltenia.moneyproandroid.ui.compose.currencyListActivity.CurrencyListActivity
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity.PasswordActivity
import com.jaltenia.moneyproandroid.ui.compose.payeeListActivity.PayeeListActivity
import com.jaltenia.moneyproandroid.ui.compose.searchActivity.SearchActivity
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionActivity

fun startCalendarActivity(
    context: Context,
    date: java.util.Date? = null
) {
    // A Date goes in through the Serializable putExtra overload; when date is null the key is
    // never written, so the calendar screen sees no selected date at all.
    val intent = Intent(context, CalendarActivity::class.java)
    if (date != null) {
        intent.putExtra("CalendarActivity.SelectedDate", date)
    }
    context.startActivity(intent)
}

fun startSearchTransactionsActivity(context: Context, balanceId: String) {
    val intent = Intent(context, SearchActivity::class.java)
    intent.putExtra("SearchActivity.BalanceId", balanceId)
    context.startActivity(intent)
}

fun startSupportActivity(context: Context,  userData: String, files: List<Uri>) {
    // With no attachments, ACTION_SENDTO with a mailto: uri already limits handlers to apps that
    // handle mailto, so no package filtering is done on this path.
    if (files.isEmpty()){
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:support@app.example")
            putExtra(Intent.EXTRA_SUBJECT, "Diagnostic Data")
            putExtra(Intent.EXTRA_TEXT, userData)
        }
        context.startActivity(
            Intent.createChooser(
                emailIntent,
                context.getString(R.string.SendDiagnosticDataButtonTitle)
            )
        )
        // Returning here keeps the attachment path below from also opening a second chooser.
        return
    }
    // putParcelableArrayListExtra takes an ArrayList, so the List is copied into one.
    val uris = ArrayList(files)
    val emailBaseIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
        // This action is matched by MIME type rather than a mailto scheme, so apps other than mail
        // clients can resolve it; the filter below narrows the handlers.
        type = "message/rfc822"
        putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
        putExtra(Intent.EXTRA_SUBJECT, "Diagnostic Data")
        putExtra(Intent.EXTRA_TEXT, userData)
        putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
    }
    val pm = context.packageManager
    // Keep only handlers that look like mail clients
    val emailApps = pm.queryIntentActivities(emailBaseIntent, 0)
        .filter { app ->
            val pkg = app.activityInfo.packageName
            // A handler passes if its package name contains "mail" in any letter case or equals
            // one of three fixed package names; for example, a package containing "Mail" passes,
            // while one with neither is dropped.
            pkg.contains("mail", ignoreCase = true) ||
            app.activityInfo.packageName == "com.google.android.gm" ||
            app.activityInfo.packageName == "com.microsoft.office.outlook" ||
            app.activityInfo.packageName == "net.thunderbird.android"
        }
    // When no handler passes the filter, the unfiltered intent goes to a chooser, so the user can
    // still pick any app that resolved it.
    if (emailApps.isEmpty()) {
        context.startActivity(
            Intent.createChooser(
                emailBaseIntent,
                context.getString(R.string.SendDiagnosticDataButtonTitle)
            )
        )
        return
    }
    // Each copy of the base intent keeps its extras and is pinned with setPackage, so each copy
    // resolves only to that one app.
    val targetIntents = emailApps.map { resolveInfo ->
        Intent(emailBaseIntent).apply {
            setPackage(resolveInfo.activityInfo.packageName)
        }
    }
    // The first targeted intent becomes the chooser's main target, and the rest are passed as
    // initial intents. With three matching apps A, B and C, A is the target and B and C are added
    // as extra choices.
    val chooser = Intent.createChooser(
        targetIntents.first(),
        context.getString(R.string.SendDiagnosticDataButtonTitle)
    )
    // With a single matching app there is nothing to add, so the extra is left out.
    if (targetIntents.size > 1) {
        chooser.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            targetIntents.drop(1).toTypedArray<Parcelable>()
        )
    }
    context.startActivity(chooser)
}

/**
 * The selection-mode flag is always written, false by default, so the list screen never has to
 * handle a missing key.
 */
fun startCurrencyListActivity(
    context: Context,
    selectionMode: Boolean = false,
    launcher: ActivityResultLauncher<Intent>? = null
) {
    val intent = Intent(context, CurrencyListActivity::class.java)
    intent.putExtra("CurrencyListActivity.SelectionMode", selectionMode)
    if (launcher != null) {
        // Going through the launcher routes the screen's result to the caller's callback; with
        // startActivity no result comes back.
        launcher.launch(intent)
    } else {
        context.startActivity(intent)
    }
}

/**
 * Each flag is added in turn with addFlags. The nullable extras are written only when non-null, so
 * the transaction screen can tell an absent value from a given one.
 */
fun startCreateTransactionActivity (
    context: Context,
    transactionType: Int? = null,
    date: java.util.Date? = null,
    balanceId: String? = null,
    categoryId: String? = null,
    vararg flags: Int
) {
    val intent = Intent(context, TransactionActivity::class.java)
    for (flag in flags) {
        intent.addFlags(flag)
    }
    if (transactionType != null) {
        intent.putExtra("TransactionActivity.TransactionType", transactionType)
    }
    if (date != null) {
        intent.putExtra("TransactionActivity.Date", date)
    }
    if (balanceId != null) {
        intent.putExtra("TransactionActivity.BalanceId", balanceId)
    }
    if (categoryId != null) {
        intent.putExtra("TransactionActivity.CategoryId", categoryId)
    }
    context.startActivity(intent)
}

/**
 * Because launcher has a default but comes before the required transactionKey, callers that skip
 * the launcher must pass transactionKey by name.
 */
fun startEditTransactionActivity(
    context: Context,
    launcher: ActivityResultLauncher<Intent>? = null,
    transactionKey: MPTransaction.Key,
    vararg flags: Int
) {
    val intent = Intent(context, TransactionActivity::class.java)
    for (flag in flags) {
        intent.addFlags(flag)
    }
    intent.putExtra("TransactionActivity.TransactionKey", transactionKey)
    if (launcher != null) {
        launcher.launch(intent)
    } else {
        context.startActivity(intent)
    }
}

/**
 * Uses the same key extra as editing, plus SuggestedMode set to true; it takes no flags and no
 * launcher and always uses startActivity.
 */
fun startEditTransactionActivityInSuggestedMode(context: Context, transactionKey: MPTransaction.Key) {
    val intent = Intent(context, TransactionActivity::class.java)
    intent.putExtra("TransactionActivity.TransactionKey", transactionKey)
    intent.putExtra("TransactionActivity.SuggestedMode", true)
    context.startActivity(intent)
}

fun startImportEditTransactionActivity(
    context: Context,
    launcher: ActivityResultLauncher<Intent>? = null,
    transaction: MPTransaction,
    vararg flags: Int
) {
    val intent = Intent(context, TransactionActivity::class.java)
    for (flag in flags) {
        intent.addFlags(flag)
    }
    // Passes a whole transaction object under its own key instead of a key, so the screen works
    // from that object.
    intent.putExtra("TransactionActivity.TransactionForImport", transaction)
    if (launcher != null) {
        launcher.launch(intent)
    } else {
        context.startActivity(intent)
    }
}

/**
 * Identical to the suggested-mode launch except that the boolean extra is Copy, which is what sets
 * copying apart from editing.
 */
fun startCopyTransactionActivity(context: Context, transactionKey: MPTransaction.Key) {
    val intent = Intent(context, TransactionActivity::class.java)
    intent.putExtra("TransactionActivity.TransactionKey", transactionKey)
    intent.putExtra("TransactionActivity.Copy", true)
    context.startActivity(intent)
}

fun startCategoryListActivity(
    context: Context,
    launcher: ActivityResultLauncher<Intent>,
    flowType: Int,
    selectedCategoryId: String
) {
    // The single id is wrapped in a one-element array with multiSelect false; isAllCategories and
    // showAllHeader keep their false defaults.
    startCategoryListActivity(context, launcher, flowType, arrayOf(selectedCategoryId), false)
}

fun startCategoryListActivity(
    context: Context,
    launcher: ActivityResultLauncher<Intent>,
    flowType: Int,
    selectedCategoryIds: Array<String>,
    multiSelect: Boolean = true,
    isAllCategories: Boolean = false,
    showAllHeader: Boolean = false
) {
    // All five extras are always written. multiSelect defaults to true here, the opposite of what
    // the single-id overload passes.
    val intent = Intent(context, CategoryListActivity::class.java).apply {
        putExtra("CategoryListActivityPresenter.FlowType", flowType)
        putExtra("CategoryListActivityPresenter.MultiSelect", multiSelect)
        putExtra("CategoryListActivityPresenter.NeedShowAllSelectedField", showAllHeader)
        putExtra("CategoryListActivityPresenter.SelectedPrimaryKeys", selectedCategoryIds)
        putExtra("CategoryListActivityPresenter.AllSelected", isAllCategories)
    }
    launcher.launch(intent)
}

fun startCategoryPickerActivity(
    context: Context,
    launcher: ActivityResultLauncher<Intent>,
    flowType: Int,
    showSubcategories: Boolean = true,
    categoryId: String
) {
    // categoryId is non-nullable and always written, and showSubcategories defaults to true.
    val intent = Intent(context, CategoryPickerActivity::class.java).apply {
        putExtra("CategoryPickerActivity.FlowType", flowType)
        putExtra("CategoryPickerActivity.CategoryId", categoryId)
        putExtra("CategoryPickerActivity.ShowSubcategories", showSubcategories)
    }
    launcher.launch(intent)
}

fun startCreateCategoryActivity(
    context: Context,
    parentCategoryId: String? = null,
    flowType: Int
) {
    val intent = Intent(context, CategoryActivity::class.java)
    intent.putExtra("CategoryActivity.FlowType", flowType)
    // Without a parent id, the category screen receives only the flow type.
    if (parentCategoryId != null) {
        intent.putExtra("CategoryActivity.ParentCategoryId", parentCategoryId)
    }
    context.startActivity(intent)
}

/**
 * Editing sends only the CategoryId extra and no FlowType, unlike creation.
 */
fun startEditCategoryActivity(context: Context, categoryId: String) {
    val intent = Intent(context, CategoryActivity::class.java)
    intent.putExtra("CategoryActivity.CategoryId", categoryId)
    context.startActivity(intent)
}

fun startPayeeListActivity(
    context: Context,
    launcher: ActivityResultLauncher<Intent>,
    selectedPayeeId: String?
) {
    val intent = Intent(context, PayeeListActivity::class.java)
    // isNullOrEmpty drops both null and the empty string, so neither writes the extra.
    if (!selectedPayeeId.isNullOrEmpty()) {
        intent.putExtra("PayeeListActivity.PayeeId", selectedPayeeId)
    }
    launcher.launch(intent)
}

fun startClassTypeListActivity(
    context: Context,
    launcher: ActivityResultLauncher<Intent>,
    selectedClassTypeId: String?
) {
    val intent = Intent(context, ClassTypeListActivity::class.java)
    // Same rule as for payees: a null or empty id leaves the extra out.
    if (!selectedClassTypeId.isNullOrEmpty()) {
        intent.putExtra("ClassTypeListActivity.ClassTypeId", selectedClassTypeId)
    }
    launcher.launch(intent)
}

fun startBalanceListActivity(
    context: Context,
    launcher: ActivityResultLauncher<Intent>,
    selectedBalanceId: String?,
    balanceType: Int,
    needDisableOBAccounts: Boolean
) {
    // A null id becomes a null array, which makes the overload omit the BalanceIds extra;
    // multiSelect is forced to false.
    startBalanceListActivity(
        context = context,
        launcher = launcher,
        selectedBalanceIds = if (selectedBalanceId != null) {
            arrayOf(selectedBalanceId)
        } else {
            null
        },
        balanceType = balanceType,
        multiSelect = false,
        needDisableOBAccounts = needDisableOBAccounts
    )
}

fun startBalanceListActivity(
    context: Context,
    launcher: ActivityResultLauncher<Intent>,
    selectedBalanceIds: Array<String>?,
    balanceType: Int,
    multiSelect: Boolean = true,
    needDisableOBAccounts: Boolean = false,
    title: String? = null
) {
    val intent = Intent(context, BalanceListActivity::class.java)
    // Only BalanceIds is conditional; the flags, type and title are written whatever their values,
    // title included when null.
    selectedBalanceIds?.let {
        intent.putExtra("BalanceListActivity.BalanceIds", selectedBalanceIds)
    }
    intent.putExtra(
        "BalanceListActivity.NeedDisableAccounts",
        needDisableOBAccounts
    )
    intent.putExtra(
        "BalanceListActivity.BalanceType",
        balanceType
    )
    intent.putExtra(
        "BalanceListActivity.MultiSelect",
        multiSelect
    )
    intent.putExtra(
        "BalanceListActivity.Title",
        title
    )
    launcher.launch(intent)
}

fun startPasswordActivity(
    context: Context,
    launcher: ActivityResultLauncher<Intent>,
    profileId: String,
    action: PasswordActivity.Action,
    mode: PasswordActivity.Mode,
    passwordHash: String? = null,
    ableToReset: Boolean = false
) {
    // action and mode travel as their toString() text, so the password screen has to read them
    // back from that string form. passwordHash may be null.
    val intent = Intent(context, PasswordActivity::class.java)
        .putExtra("PasswordActivity.ProfileId", profileId)
        .putExtra("PasswordActivity.Action", action.toString())
        .putExtra("PasswordActivity.Mode", mode.toString())
        .putExtra("PasswordActivity.CurrentPasswordHash", passwordHash)
        .putExtra("PasswordActivity.Reset", ableToReset)
    launcher.launch(intent)
}

fun startGalleryActivity(
    launcher: ActivityResultLauncher<Intent>
) {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    intent.setType("image/*")
    launcher.launch(intent)
}

fun startCropActivity(
    context: Context,
    uri: Uri,
    resultLauncher: ActivityResultLauncher<Intent>
) {
    val intent = Intent(context, CropActivity::class.java)
    // The image uri is sent as its string form, not as a Uri extra.
    intent.putExtra(CropActivity.PARAM_IMAGE_URI, uri.toString())
    intent.putExtra(CropActivity.PARAM_NOT_GUIDE_IMAGE, true)
    resultLauncher.launch(intent)
}

fun startCameraActivity(
    context: Context,
    launcher: ActivityResultLauncher<Intent>,
    permissionLauncher: ActivityResultLauncher<String>,
    onConfigurePicturePromCamera: () -> Uri?
) {
    // Without the CAMERA permission, this call only requests it and returns; it does not retry on
    // its own, so the caller has to start the camera again after a grant.
    if (ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        permissionLauncher.launch(Manifest.permission.CAMERA)
        return
    }

    val packageManager = context.packageManager
    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // resolveActivity returns null when no app handles image capture, and then the function does
    // nothing.
    if (cameraIntent.resolveActivity(packageManager) != null) {
        // The caller provides the file uri the camera app writes the picture to
        val photoUri = onConfigurePicturePromCamera()
        // The callback runs only after both the permission and resolve checks pass; if it yields
        // null, the camera is not launched.
        if (photoUri != null) {
            cameraIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                photoUri
            )
            launcher.launch(cameraIntent)
        }
    }
}

fun startBrowserActivity(
    context: Context,
    url: String
) {
    // Unlike the camera path, there is no check that any app can handle the VIEW intent before it
    // is started.
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    context.startActivity(intent)
}

fun startCreateBalanceActivity(
    context: Context,
    balanceType: Int
) {
    // Creation passes only the balance type; editing below passes an id instead.
    val intent = Intent(context, BalanceActivity::class.java)
    intent.putExtra("BalanceActivity.BalanceType", balanceType)
    context.startActivity(intent)
}

fun startEditBalanceActivity(
    context: Context,
    balanceId: String,
    vararg flags: Int
) {
    val intent = Intent(context, BalanceActivity::class.java)
    // Each vararg flag is added before the id extra; with no flags the intent keeps its default
    // flags.
    for (flag in flags) {
        intent.addFlags(flag)
    }
    intent.putExtra("BalanceActivity.BalanceId", balanceId)
    context.startActivity(intent)
}

// Composables and activities call these launchers on their Context: context.startX(...).
@JvmName("startCreateTransactionActivityFrom")
fun Context.startCreateTransactionActivity(
    transactionType: Int? = null,
    date: java.util.Date? = null,
    balanceId: String? = null,
    categoryId: String? = null,
    vararg flags: Int
) = startCreateTransactionActivity(this, transactionType, date, balanceId, categoryId, *flags)

@JvmName("startEditTransactionActivityInSuggestedModeFrom")
fun Context.startEditTransactionActivityInSuggestedMode(transactionKey: MPTransaction.Key) =
    startEditTransactionActivityInSuggestedMode(this, transactionKey)

/**
 * parentCategoryId has a default but precedes flowType, so callers that skip it must pass flowType
 * by name.
 */
@JvmName("startCreateCategoryActivityFrom")
fun Context.startCreateCategoryActivity(parentCategoryId: String? = null, flowType: Int) =
    startCreateCategoryActivity(this, parentCategoryId, flowType)

@JvmName("startEditCategoryActivityFrom")
fun Context.startEditCategoryActivity(categoryId: String) = startEditCategoryActivity(this, categoryId)

/**
 * The url is parsed as-is by the plain function, with no validation here.
 */
@JvmName("startBrowserActivityFrom")
fun Context.startBrowserActivity(url: String) = startBrowserActivity(this, url)
