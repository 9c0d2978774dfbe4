/*
 * Works the category, payee, class and icon screens by calling their models or views as a tap
 * would. It then polls the database or the screen state until the expected rows appear, since
 * saves finish in background work. Data.settle runs between a create and the edit that follows it,
 * so the app's refreshes after the write run before the edit screen loads the row. Two tests build
 * CategoryTableModel through the host activity's ViewModelProvider with a Hilt creation callback.
 * The icon tests deliver gallery and camera results through Robolectric shadows, one of them to an
 * activity rebuilt from saved state.
 */
package com.jaltenia.moneyproandroid.jobs.data

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.jobs.data.Data.app
import com.jaltenia.moneyproandroid.jobs.data.Data.rows
import com.jaltenia.moneyproandroid.jobs.data.Data.value
import com.jaltenia.moneyproandroid.jobs.data.Data.waitUntil
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryActivity
import com.jaltenia.moneyproandroid.ui.compose.classTypeActivity.ClassTypeActivity
import com.jaltenia.moneyproandroid.ui.compose.classTypeActivity.ClassTypeScreenModel
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetService
import com.jaltenia.moneyproandroid.ui.compose.payeeActivity.PayeeActivity
import com.jaltenia.moneyproandroid.ui.compose.payeeActivity.PayeeScreenModel
import com.jaltenia.moneyproandroid.ui.compose.views.CategoryTableModel
import com.jaltenia.moneyproandroid.ui.compose.views.FlowType
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.Manifest
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import androidx.recyclerview.widget.RecyclerView
import com.jaltenia.moneyproandroid.controls.CustomIconEditor.MPImageCropperView
import com.jaltenia.moneyproandroid.ui.CropActivity
import com.jaltenia.moneyproandroid.ui.IconManagerActivity
import java.io.File
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Categories, payees and classes created, edited and deleted on their screens; a used category replaced on delete. */
@RunWith(AppTestRunner::class)
class ListsJobTest {
    /**
     * Key of the row with that name that is not soft-deleted, or null; the table name is pasted
     * into the SQL, so only the fixed names used here belong there.
     */
    private fun live(table: String, name: String) = value("SELECT primaryKey FROM $table WHERE name = ? AND isDeleted = 0", name)

    /**
     * An expense-flow category screen; as used here, it starts on a new category without an id and
     * on that row with one.
     */
    private fun categoryScreen(id: String? = null): CategoryActivity {
        val intent = Intent(app, CategoryActivity::class.java).putExtra(CategoryActivity.PARAM_FLOW_TYPE, MPCategory.FlowTypeOut)
        id?.let { intent.putExtra(CategoryActivity.PARAM_CATEGORY_ID, it) }
        // Data.shown runs the first frames, so the screen's event collectors start before the
        // model is driven.
        return Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get().also { Data.shown() }
    }

    @Test
    fun createAndEditCategory() {
        val add = categoryScreen()
        // The model fills its category in the background, so the name is set only once it is
        // there.
        waitUntil(what = "category loaded") { add.model().category.value != null }
        add.model().onNameChanged("Pets")
        add.model().onSaveClick()
        waitUntil(what = "category stored") { live("category", "Pets") != null }
        val pets = live("category", "Pets")!!
        // Lets the app's refreshes after the write run before the edit screen reads the row.
        Data.settle()
        val edit = categoryScreen(pets)
        // Waits for the stored name, not just any value, so the edit acts on the loaded row.
        waitUntil(what = "category loaded") { edit.model().category.value?.name == "Pets" }
        edit.model().onNameChanged("Pets edited")
        edit.model().onSaveClick()
        // The key must stay the same: the rename updated the row rather than adding one.
        waitUntil(what = "category renamed") { live("category", "Pets edited") == pets }
    }

    @Test
    fun newSubcategoryKeepsItsPlaceUnderItsParent() {
        // a top-level expense category without subcategories: it moves under a new parent of its name at 0, the new one at 1
        val food = value("SELECT primaryKey FROM category c WHERE flowType = ? AND isDeleted = 0 AND (parentPrimaryKey = '' OR parentPrimaryKey IS NULL)" +
            " AND NOT EXISTS (SELECT 1 FROM category s WHERE s.parentPrimaryKey = c.primaryKey AND s.isDeleted = 0) ORDER BY indexNumber", MPCategory.FlowTypeOut.toString())!!
        val add = categoryScreen()
        waitUntil(what = "category loaded") { add.model().category.value != null }
        add.model().onNameChanged("Snacks")
        add.model().onParentSelected(food)
        // Choosing a parent loads it asynchronously, so saving waits until the model holds it.
        waitUntil(what = "parent chosen") { add.model().parentCategory.value?.id == food }
        add.model().onSaveClick()
        waitUntil(what = "subcategory stored") { live("category", "Snacks") != null }
        // The old category's parentPrimaryKey now names the new parent; that parent's live
        // children must be exactly the old category at index 0 and Snacks at 1.
        val parent = value("SELECT parentPrimaryKey FROM category WHERE primaryKey = ?", food)!!
        assertEquals(listOf(listOf(food, "0"), listOf(live("category", "Snacks"), "1")),
            rows("SELECT primaryKey, indexNumber FROM category WHERE parentPrimaryKey = ? AND isDeleted = 0 ORDER BY indexNumber", parent))
    }

    @Test
    fun createAndDeletePayeeAndClass() {
        // Without an extra the screen works on a new payee; the second launch passes the stored
        // key to edit it.
        val payee = Robolectric.buildActivity(PayeeActivity::class.java).setup().get().also { Data.shown() }
        waitUntil(what = "payee loaded") { payee.model().payee.value != null }
        payee.model().handleAction(PayeeScreenModel.Action.OnNameChanged("Vet"))
        payee.model().handleAction(PayeeScreenModel.Action.OnSave)
        waitUntil(what = "payee stored") { live("payee", "Vet") != null }
        val vet = live("payee", "Vet")!!
        Data.settle()
        val payeeEdit = Robolectric.buildActivity(PayeeActivity::class.java,
            Intent(app, PayeeActivity::class.java).putExtra(PayeeActivity.PARAM_PAYEE_ID, vet)).setup().get().also { Data.shown() }
        waitUntil(what = "payee loaded") { payeeEdit.model().payee.value?.name == "Vet" }
        payeeEdit.model().handleAction(PayeeScreenModel.Action.OnDelete)
        // Deleting must set isDeleted, which live() filters out.
        waitUntil(what = "payee deleted") { live("payee", "Vet") == null }

        // Same create-settle-edit-delete path for a class, with its own screen and key extra.
        val classType = Robolectric.buildActivity(ClassTypeActivity::class.java).setup().get().also { Data.shown() }
        waitUntil(what = "class loaded") { classType.model().classType.value != null }
        classType.model().handleAction(ClassTypeScreenModel.Action.OnNameChanged("Side business"))
        classType.model().handleAction(ClassTypeScreenModel.Action.OnSave)
        waitUntil(what = "class stored") { live("classType", "Side business") != null }
        val business = live("classType", "Side business")!!
        Data.settle()
        val classEdit = Robolectric.buildActivity(ClassTypeActivity::class.java,
            Intent(app, ClassTypeActivity::class.java).putExtra(ClassTypeActivity.PARAM_CLASS_TYPE_ID, business)).setup().get().also { Data.shown() }
        waitUntil(what = "class loaded") { classEdit.model().classType.value?.name == "Side business" }
        classEdit.model().handleAction(ClassTypeScreenModel.Action.OnDelete)
        waitUntil(what = "class deleted") { live("classType", "Side business") == null }
    }

    @Test
    fun defaultExpenseCategoriesAreListedInTheirBundledOrder() {
        val host = categoryScreen()
        // Builds the table model the category screens use, keyed by the flow type's text, with
        // Hilt's callback handing its factory FlowType.Expense.
        val table = ViewModelProvider(host.viewModelStore, host.defaultViewModelProviderFactory,
            host.defaultViewModelCreationExtras.withCreationCallback<CategoryTableModel.Factory> { it.create(FlowType.Expense) }
        )[FlowType.Expense.toString(), CategoryTableModel::class.java]
        // the bundled list a new profile is seeded from: its top-level expense categories, in order
        val bundled = app.resources.openRawResource(R.raw.money_pro_categories).reader().use { org.json.JSONArray(it.readText()) }
        // Expected keys are entries with isIncome false and an empty parentPrimaryKey, in file
        // order.
        val expected = (0 until bundled.length()).map { bundled.getJSONObject(it) }
            .filter { !it.getBoolean("isIncome") && it.getString("parentPrimaryKey").isEmpty() }.map { it.getString("primaryKey") }
        waitUntil(what = "categories listed") { !table.categories.value.isNullOrEmpty() }
        // Keys are compared in order, so any other sort fails the test.
        assertEquals(expected, table.categories.value!!.map { it.id })
    }

    @Test
    fun deletingUsedCategoryMovesItsTransactionsToTheReplacement() {
        // One 12.0 expense on a new balance in the first top-level expense category; the second
        // one (skip 1) is the replacement.
        val cash = Data.createBalance("Cash", 50.0)
        val old = Data.category(MPCategory.FlowTypeOut)
        val replacement = Data.category(MPCategory.FlowTypeOut, skip = 1)
        val tr = Data.openTransaction(MPTransactionType.TransactionTypeIdentifierExpense, cash, old)
        tr.model().onCashAmountChanged(12.0)
        Data.save(tr)
        // The balance is new and has only this expense, so the first row is its key.
        val trKey = value("SELECT primaryKey FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType = 0", cash)!!

        // the category table of the budget/category screens, with the app's bottom sheet
        val host = categoryScreen()
        val table = ViewModelProvider(host.viewModelStore, host.defaultViewModelProviderFactory,
            host.defaultViewModelCreationExtras.withCreationCallback<CategoryTableModel.Factory> { it.create(FlowType.Expense) }
        )[FlowType.Expense.toString(), CategoryTableModel::class.java]
        val sheets = mutableListOf<BottomSheetService.Event>()
        // The collector must start, and idle() runs it, before the delete, or the first sheet
        // event could pass unseen.
        CoroutineScope(Dispatchers.Main).launch { host.bottomSheetDialogProvider.dialogEvents.collect { it?.let(sheets::add) } }
        shadowOf(Looper.getMainLooper()).idle()

        table.onCategoryDelete(old, host)
        waitUntil(what = "delete sheet") { sheets.isNotEmpty() }
        // Runs the action of the sheet row titled as the change-category button, as a tap on it
        // would.
        sheets.last().items.single { it.title == host.getString(R.string.ChangeCategoryButtonTitle) }.onClick()
        table.onReplacementCategorySelected(replacement)   // the category picker's answer

        // The transaction's split must now point at the replacement.
        waitUntil(what = "category replaced") { value("SELECT categoryPrimaryKey FROM splitTransaction WHERE transactionsPrimaryKey = ?", trKey) == replacement }
        waitUntil(what = "old category deleted") { rows("SELECT 1 FROM category WHERE primaryKey = ? AND isDeleted = 0", old).isEmpty() }
        // The transaction itself stays live; only its category changed.
        assertEquals(1, rows("SELECT 1 FROM transactions WHERE primaryKey = ? AND isDeleted = 0", trKey).size)
        assertTrue(rows("SELECT 1 FROM category WHERE primaryKey = ? AND isDeleted = 0", replacement).isNotEmpty())
    }

    @Test
    fun customIconIsAddedInTheIconManagerAndUsedByACategory() {
        // the icon manager as the category screen opens it; "+" asks the gallery for a picture
        val icons = Robolectric.buildActivity(IconManagerActivity::class.java).setup().get().also { Data.shown() }
        // The "+" button; in this setup it starts a content request, as checked next.
        icons.window.decorView.findViewById<android.view.View>(R.id.right_button)!!.performClick()
        val pick = shadowOf(icons).nextStartedActivityForResult!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = File(app.cacheDir, "pet.png")
        // A real 300x200 PNG, so the gallery answer points at a readable file.
        picture.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Delivers the picture the way the gallery's result would come back.
        shadowOf(icons).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        // the crop screen opens on it; its "select" (drawn by the cropper view) stores the icon
        val cropStart = shadowOf(icons).nextStartedActivityForResult!!
        assertEquals(CropActivity::class.java.name, cropStart.intent.component!!.className)
        val crop = Robolectric.buildActivity(CropActivity::class.java, cropStart.intent).setup().get().also { Data.shown() }
        // The cropper view whose draw cuts the icon and whose private accept button saves it.
        val cropper = crop.findViewById<MPImageCropperView>(R.id.icon_editor)!!
        // the frame the user sees before tapping (the cropper cuts the icon while drawing it)
        cropper.draw(android.graphics.Canvas(Bitmap.createBitmap(cropper.width.coerceAtLeast(1), cropper.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
        (MPImageCropperView::class.java.getDeclaredField("acceptButton").apply { isAccessible = true }.get(cropper) as android.view.View).callOnClick()
        // Accepting the crop finishes the crop screen.
        assertTrue(crop.isFinishing)
        // Reads the icon manager's private field to see what was stored.
        val iconManager = IconManagerActivity::class.java.getDeclaredField("iconManager").apply { isAccessible = true }.get(icons)
            as com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
        // Storing runs in the background, so the test waits for exactly one icon.
        waitUntil(what = "custom icon stored") { iconManager.icons.isNotEmpty() }
        val stored = iconManager.icons.single()
        assertTrue(stored.file.exists())

        // the icon manager lists it first; a tap returns its name
        val list = icons.findViewById<RecyclerView>(R.id.list_view)!!
        try {
            // The new icon is expected at adapter position 1; on timeout the error adds the item
            // count and the first four rows' tags.
            waitUntil(what = "custom icon listed") { list.findViewHolderForAdapterPosition(1)?.itemView?.tag == stored.primaryKey }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}: ${list.adapter!!.itemCount} items, tags ${(0..3).map { list.findViewHolderForAdapterPosition(it)?.itemView?.tag }}, stored ${stored.primaryKey} ${stored.file}")
        }
        // Tapping the row finishes the manager and puts the icon's key in the RESULT extra.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(icons.isFinishing)
        val name = shadowOf(icons).resultIntent.getStringExtra(IconManagerActivity.RESULT)!!
        assertEquals(stored.primaryKey, name)

        // the category screen takes the icon manager's answer and saves it with the category
        val add = categoryScreen()
        waitUntil(what = "category loaded") { add.model().category.value != null }
        add.model().onNameChanged("Pets icon")
        // Passes the returned name to the category screen as the icon picker's answer, and it must
        // be saved as imageName.
        add.model().onIconSelected(name)
        add.model().onSaveClick()
        waitUntil(what = "category stored") { live("category", "Pets icon") != null }
        assertEquals(name, value("SELECT imageName FROM category WHERE name = ?", "Pets icon"))
    }

    /**
     * The camera result reaches a new instance of the icon manager, one rebuilt from saved state,
     * and the crop screen must still start from it.
     */
    @Test
    fun cameraPictureIsCroppedWhenTheIconManagerIsMadeAgainMeanwhile() {
        // a phone with a camera app; the user allowed the camera
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        // Registers an activity for the capture intent, so the request resolves on this device.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "com.example.camera.Capture" } })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Keeps the controller rather than the activity, so the same instance can be saved and
        // destroyed later.
        val first = Robolectric.buildActivity(IconManagerActivity::class.java).setup().also { Data.shown() }
        first.get().window.decorView.findViewById<View>(R.id.right_button)!!.performClick()
        Data.shown()
        // the "+" sheet's camera row
        Data.sheetRows().first { (it.tag as ActionSheetDialogItem).title.toString() == app.getString(R.string.CameraSourceTitle) }.performClick()
        // The camera row starts an image capture request.
        val capture = shadowOf(first.get()).nextStartedActivityForResult!!
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)

        // the system ends the app while the camera is in front; back from it, the screen is made again from its saved state
        val saved = Bundle()
        // Saves state, then ends the first instance, as when the system ends the app; only the new
        // instance gets the result.
        first.saveInstanceState(saved).pause().stop().destroy()
        // setup(saved) rebuilds the screen from that Bundle.
        val again = Robolectric.buildActivity(IconManagerActivity::class.java).setup(saved).get().also { Data.shown() }
        shadowOf(again).receiveResult(capture.intent, Activity.RESULT_OK, null)
        // The crop screen must start from the rebuilt instance, so what it needs for the picture
        // has to come back through saved state.
        val cropStart = shadowOf(again).nextStartedActivityForResult!!
        assertEquals(CropActivity::class.java.name, cropStart.intent.component!!.className)
    }
}
