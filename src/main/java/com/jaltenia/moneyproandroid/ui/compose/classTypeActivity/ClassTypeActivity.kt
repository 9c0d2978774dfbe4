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

@AndroidEntryPoint
class ClassTypeActivity : PageActivity<ClassTypeScreenModel>() {

    companion object {
        const val PARAM_CLASS_TYPE_ID = "ClassTypeActivity.ClassTypeId"
    }

   /**
    * Scoped to this activity by viewModels(), so the same instance survives configuration changes
    * and is what model() returns.
    */
   private val model: ClassTypeScreenModel by viewModels()

   override fun model(): ClassTypeScreenModel = model

   @Composable
   override fun Content(model: ClassTypeScreenModel) {
      val type by model.classType.collectAsStateWithLifecycle()

      // Because the key is only null versus non-null, edits to a loaded type keep the same content
      // in place instead of replaying the transition.
      AnimatedContent(
         targetState = type,
         label = "class_type_loading_animation",
         // Animate only when switching between the loading and the loaded state
         contentKey = { it != null },
      ) { targetClassType ->
         if (targetClassType != null) {
            ClassTypeContent(
               type = targetClassType,
               editing = model.isEditing(),
               onAction = { model.handleAction(it) }
            )
         } else {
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

      // While classType is still null the title shows the wait message, no Save button is shown
      // and Done stays disabled. Once loaded, Done is enabled only for a non-blank name, and
      // keyboards are hidden before OnSave is sent.
      MPAppBar(
         title = type?.let { stringResource(
            if (model.isEditing()) R.string.EditButtonTitle else R.string.AddButtonTitle
         )} ?: stringResource(
            R.string.WaitMessage
         ),
         cancelTitle = stringResource(R.string.CancelButtonTitle),
         cancelClick = { finish() },
         doneTitle = if (type != null) stringResource(R.string.SaveButtonTitle) else null,
         doneEnabled = type?.name?.isNotBlank() ?: false,
         doneClick = {
            hideAllKeyboards()
            model.handleAction(ClassTypeScreenModel.Action.OnSave)
         }
      )
   }
}
