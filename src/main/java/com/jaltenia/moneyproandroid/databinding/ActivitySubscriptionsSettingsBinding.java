/*
 * Binds the activity_subscriptions_settings layout, whose root RelativeLayout doubles as
 * activityContent and holds a close button, an open-store button and a title. inflate builds the
 * tree and passes it to bind, which looks up the three children by ID. bind then either returns
 * the binding or throws, naming the first absent ID.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ActivitySubscriptionsSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityContent;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button openStoreButton;

  @NonNull
  public final TextView title;

  private ActivitySubscriptionsSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityContent, @NonNull ImageButton closeButton,
      @NonNull Button openStoreButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.closeButton = closeButton;
    this.openStoreButton = openStoreButton;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind gets the inflated layout root. The parent, if any,
    // only provides layout parameters, and the view is added to it afterwards when attachToParent
    // is set.
    View root = inflater.inflate(R.layout.activity_subscriptions_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionsSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is reused as activityContent, so a root that is not a RelativeLayout fails this
      // cast with ClassCastException.
      RelativeLayout activityContent = (RelativeLayout) rootView;

      id = R.id.close_button;
      // Lookups run in the order close_button, open_store_button, title, so when several are
      // absent the exception names close_button first.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.open_store_button;
      Button openStoreButton = ViewBindings.findChildViewById(rootView, id);
      if (openStoreButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivitySubscriptionsSettingsBinding((RelativeLayout) rootView, activityContent,
          closeButton, openStoreButton, title);
    }
    // Reached only through break; id still holds the last ID tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
