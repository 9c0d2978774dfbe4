package com.jaltenia.moneyproandroid.ui.compose.gettingStarted

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.FeaturesActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VideoActivity : Hilt_VideoActivity<VideoScreenModel>() {
    private val screenModel by viewModels<VideoScreenModel>()

    override fun model(): VideoScreenModel {
        return screenModel
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    @Composable
    override fun TopBar() = Unit

    @Composable
    override fun Content(model: VideoScreenModel) {
        // The empty handler consumes back presses, so back does nothing on this screen.
        BackHandler { }
        Content {
            // Runs when the content's callback fires; this activity is not finished here.
            startActivity(Intent(this, FeaturesActivity::class.java))
        }
    }
}
