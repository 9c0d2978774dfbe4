/*
 * Shows a request screen with title, icon, details text and accept and decline buttons, and lets
 * the presenter attach the button click handlers. Views are bound in init, so theming and listener
 * setup need init to have run first.
 */
package com.jaltenia.moneyproandroid.ui.salesAndPromotionsRequestActivity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.graphics.ColorUtils

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.hilt.mvp.SalesAndPromotionsRequestPresenterFactory
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatActivity

import javax.inject.Inject

class SalesAndPromotionsRequestActivity
  : MVPAppCompatActivity<SalesAndPromotionsRequestContract.Presenter, SalesAndPromotionsRequestContract.View>(),
    SalesAndPromotionsRequestContract.View {

  @Inject
  override lateinit var presenterFactory: SalesAndPromotionsRequestPresenterFactory

  private lateinit var title: TextView
  private lateinit var icon: ImageView
  private lateinit var details: TextView
  private lateinit var acceptButton: Button
  private lateinit var declineButton: Button


  // Runs base initialization first, then binds the five lateinit views; reading any of them
  // earlier throws UninitializedPropertyAccessException.
  override fun init(savedInstanceState: Bundle?) {
    super.init(savedInstanceState)

    title = findViewById(R.id.title)
    icon = findViewById(R.id.icon)
    details = findViewById(R.id.details)
    acceptButton = findViewById(R.id.accept_button)
    declineButton = findViewById(R.id.decline_button)
  }


  // After base theming, replaces the window background, hides the action bar and gives both
  // buttons drawables with the same 8f argument; the decline button's color gets alpha 128 of 255,
  // roughly half opacity.
  override fun applyCurrentTheme() {
    super.applyCurrentTheme()

    window.setBackgroundDrawable(themeManager.drawableForBackground(-1))
    actionBar.hide()
    val decor: View = window.decorView
    // Assignment, not a bitwise or, replaces any other system UI flags already set on the decor
    // view.
    decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

    acceptButton.background = themeManager.drawableForButton(
      MPThemeManager.awsActiveColor(),
      8f
    )
    declineButton.background = themeManager.drawableForButton(
      ColorUtils.setAlphaComponent(MPThemeManager.awsLightColor(), 128),
      8f
    )
  }

  @LayoutRes
  override fun contentViewId() = R.layout.activity_sales_and_promotions_request

  override fun configureAcceptButtonOnClickListener(listener: View.OnClickListener) {
    acceptButton.setOnClickListener(listener)
  }

  override fun configureDeclineButtonOnClickListener(listener: View.OnClickListener) {
    declineButton.setOnClickListener(listener)
  }

}
