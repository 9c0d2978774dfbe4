/*
 * Shows a screen for creating or editing one class type, loading its data from a Hilt-provided
 * screen model. The activity collects the model's classType flow in both the top bar and the body;
 * while it is null a placeholder and a wait title are shown, and once it is set the name form
 * appears. User input goes back to the model as Action values through handleAction, so the form
 * and the bar's save button always show the model's current state rather than local copies.
 */
package com.jaltenia.moneyproandroid.ui.compose.classTypeActivity

import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.ButtonPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.InputTextListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.ClassType
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleInputTextListItem
import com.jaltenia.moneyproandroid.ui.compose.views.DestructiveButton
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

@AndroidEntryPoint
class ClassTypeActivity : Hilt_ClassTypeActivity<ClassTypeScreenModel>() {

    companion object {
        const val PARAM_CLASS_TYPE_ID = "ClassTypeActivity.ClassTypeId"
    }

   /**
    * Created lazily by the activity's ViewModelProvider, so the same instance survives
    * configuration changes and is shared by Content and TopBar.
    */
   private val model: ClassTypeScreenModel by viewModels()

   override fun model(): ClassTypeScreenModel = model

   @Composable
   override fun Content(model: ClassTypeScreenModel) {
      // Collection pauses when the lifecycle drops below STARTED, so the UI stops observing while
      // the activity is in the background.
      val type by model.classType.collectAsStateWithLifecycle()

      // Each name edit emits a new ClassType, for example "A" then "AB", but both give the key
      // true, so typing never triggers a transition; only null to loaded does.
      AnimatedContent(
         targetState = type,
         label = "class_type_loading_animation",
         // Animate only when switching between the loading and the loaded state
         contentKey = { it != null },
      ) { targetClassType ->
         if (targetClassType != null) {
            ClassTypeContent(
               classType = targetClassType,
               isEditing = model.isEditing,
               onAction = { model.handleAction(it) }
            )
         } else {
            // The placeholder mirrors the loaded layout, an input row above a button.
            LoadingView(
               Modifier
                  .padding(vertical = 10.dp)
                  .padding(horizontal = ListItemsParams.horizontalPadding)
            )
         }
      }
   }

   @Composable
   override fun TopBar() {
      val type by model.classType.collectAsStateWithLifecycle()

      // The title and buttons are derived from the same nullable state: while loading, the save
      // button's title is null and it is disabled; after loading, a name of only spaces still
      // keeps it disabled.
      MPAppBar(
         title = type?.let { stringResource(
            if (model.isEditing) R.string.EditButtonTitle else R.string.AddButtonTitle
         )} ?: stringResource(
            R.string.WaitMessage
         ),
         leftButtonTitle = stringResource(R.string.CancelButtonTitle),
         onLeftClick = { finish() },
         rightButtonTitle = if (type != null) stringResource(R.string.SaveButtonTitle) else null,
         rightButtonEnabled = type?.name?.isNotBlank() ?: false,
         onRightClick = {
            hideAllKeyboards()
            model.handleAction(ClassTypeScreenModel.Action.OnSave)
         }
      )
   }
}

@Composable
fun ClassTypeContent(
    modifier: Modifier = Modifier,
    classType: ClassType,
    isEditing: Boolean,
    onAction: (ClassTypeScreenModel.Action) -> Unit,
) {
    // remember keeps one FocusRequester across recompositions so it stays attached to the text
    // field.
    val requester = remember { FocusRequester() }

    // Focus the name field shortly after opening when creating a new class type
    LaunchedEffect(Unit) {
        // With key Unit the effect runs once, so isEditing is read only at first composition;
        // later changes do not refocus.
        if (!isEditing) {
            delay(300.milliseconds)
            requester.requestFocus()
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The field shows classType.name, so typed text appears only after the model handles
        // OnNameChanged and emits an updated ClassType.
        SimpleInputTextListItem(
            focusRequester = requester,
            text = classType.name,
            placeholder = stringResource(R.string.GuideNameTitle),
            label = stringResource(R.string.GuideNameTitle),
            onTextChanged = {
                onAction(ClassTypeScreenModel.Action.OnNameChanged(it))
            },
        )
        // Delete is offered only for an existing class type.
        if (isEditing) {
            DestructiveButton(
                modifier = Modifier.padding(top = 16.dp),
            ) {
                onAction(ClassTypeScreenModel.Action.OnDelete)
            }
        }
    }
}

@Composable
fun LoadingView(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        InputTextListItemPlaceholder()
        Spacer(Modifier.height(16.dp))
        ButtonPlaceholder()
    }
}

@Preview
@Composable
private fun ClassTypeContentPreview() {
    // With isEditing false, the preview shows no delete button and runs the focus effect.
    val type = ClassType("1", "Class Type Name")
    ClassTypeContent(
        classType = type,
        isEditing = false,
        onAction = {},
    )
}
