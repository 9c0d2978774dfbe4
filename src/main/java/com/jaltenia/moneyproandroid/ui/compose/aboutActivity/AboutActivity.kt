package com.jaltenia.moneyproandroid.ui.compose.aboutActivity

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.WhatsNewActivity
import com.jaltenia.moneyproandroid.ui.compose.startBrowserActivity
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.Logo
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AboutActivity: Hilt_AboutActivity<AboutScreenModel>() {

    /**
     * The viewModels delegate creates the model on first read and keeps it for the activity's
     * scope, so it outlives configuration changes.
     */
    private val model: AboutScreenModel by viewModels()

    override fun model(): AboutScreenModel = model

    @Composable
    override fun Content(model: AboutScreenModel) {
        // The model argument is unused. The two paddings add up, giving 20dp at the top (12 + 8)
        // and 12dp at the bottom.
        Content(Modifier.padding(0.dp, 12.dp).padding(top = 8.dp))
    }

    @Composable
    override fun TopBar() {
        // Opening WhatsNewActivity leaves this activity on the back stack, so pressing back there
        // returns here.
        MPAppBar(
            title = stringResource(id = R.string.AboutButtonTitle),
            onLeftClick = { finish() },
            rightButtonTitle = stringResource(R.string.WhatsNewTitle),
            onRightClick = { startActivity(Intent(this, WhatsNewActivity::class.java)) }
        )
    }
}

@Composable
private fun Content(modifier: Modifier = Modifier) {
    // Read during composition, because the click lambdas below run outside it and cannot read
    // LocalContext.
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Logo()
        Text(
            text = stringResource(R.string.VersionTitle) + " 2.11.71.937",
            modifier = Modifier.padding(bottom = 12.dp),
            color = MaterialTheme.moneyProTheme.budgetLightText,
            fontSize = 14.sp
        )
        SimpleListItem(title = stringResource(R.string.HomePageCellTitle)) {
            startBrowserActivity(context, "https://site.example/")
        }
        SimpleListItem(title = stringResource(R.string.PrivacyTitle)) {
            startBrowserActivity(context, "https://vendor.example/privacy.html")
        }
        SimpleListItem(title = stringResource(R.string.TermsTitle)) {
            startBrowserActivity(context, "https://vendor.example/terms.html")
        }

        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = stringResource(R.string.CopyrightText),
            color = MaterialTheme.moneyProTheme.tint,
            fontSize = 12.sp
        )
    }
}
