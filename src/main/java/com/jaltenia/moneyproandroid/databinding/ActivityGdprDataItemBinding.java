/*
 * Binds the activity_gdpr_data_item layout: a CoordinatorLayout root, also exposed as
 * activityContent, with an ImageView, a ScrollView and a TextView as descendants. Inflation goes
 * through bind, which casts the root and then looks up the three children in that order. If one is
 * absent, bind throws a NullPointerException naming the first missing id.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ActivityGdprDataItemBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView; it comes from a cast, not a lookup.
   */
  @NonNull
  public final CoordinatorLayout activityContent;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  private ActivityGdprDataItemBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityContent, @NonNull ImageView imageView,
      @NonNull ScrollView scrollView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.imageView = imageView;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGdprDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGdprDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gdpr_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGdprDataItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // For example, if scroll_view and text_view are both absent, id is R.id.scroll_view at the
    // break. The message then names scroll_view, and text_view is never checked.
    missingId: {
      CoordinatorLayout activityContent = (CoordinatorLayout) rootView;

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // Searched from rootView, not from imageView, so each child is found anywhere below the
      // root, independent of the others.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // All four references are handed over only when every lookup has succeeded; no binding is
      // ever partly built.
      return new ActivityGdprDataItemBinding((CoordinatorLayout) rootView, activityContent,
          imageView, scrollView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
