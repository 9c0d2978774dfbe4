/*
 * Binds the view_header_banking_progress layout: a close button, a LinearLayout of icons, and
 * three ImageViews (moneyProIcon, providerIcon, trustedProviderIcon) under a RelativeLayout root.
 * The inflate overloads produce the root and pass it to bind, which fills every field or throws.
 * The content field is not looked up but taken from the root itself, so content and getRoot()
 * return the same object.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ViewHeaderBankingProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  /**
   * Always the same instance as rootView, assigned in bind from the root rather than found by id.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final LinearLayout icons;

  @NonNull
  public final ImageView moneyProIcon;

  @NonNull
  public final ImageView providerIcon;

  @NonNull
  public final ImageView trustedProviderIcon;

  private ViewHeaderBankingProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closeBtn, @NonNull RelativeLayout content, @NonNull LinearLayout icons,
      @NonNull ImageView moneyProIcon, @NonNull ImageView providerIcon,
      @NonNull ImageView trustedProviderIcon) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.content = content;
    this.icons = icons;
    this.moneyProIcon = moneyProIcon;
    this.providerIcon = providerIcon;
    this.trustedProviderIcon = trustedProviderIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderBankingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderBankingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs layout params at inflation. The view is attached solely by the addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_header_banking_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderBankingProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // The root is used directly instead of a child lookup, which searches only below the root.
      // This step has no missing-view failure; only the cast can fail, with ClassCastException.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.icons;
      LinearLayout icons = ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      id = R.id.money_pro_icon;
      ImageView moneyProIcon = ViewBindings.findChildViewById(rootView, id);
      if (moneyProIcon == null) {
        break missingId;
      }

      id = R.id.provider_icon;
      ImageView providerIcon = ViewBindings.findChildViewById(rootView, id);
      if (providerIcon == null) {
        break missingId;
      }

      id = R.id.trusted_provider_icon;
      ImageView trustedProviderIcon = ViewBindings.findChildViewById(rootView, id);
      if (trustedProviderIcon == null) {
        break missingId;
      }

      // The root is cast a second time here, and both casts require a RelativeLayout root.
      return new ViewHeaderBankingProgressBinding((RelativeLayout) rootView, closeBtn, content,
          icons, moneyProIcon, providerIcon, trustedProviderIcon);
    }
    // id still holds whichever of close_btn, icons, money_pro_icon, provider_icon or
    // trusted_provider_icon was first found missing, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
