/*
 * Binds the activity_crop layout: a RelativeLayout root holding an MPImageCropperView found under
 * R.id.icon_editor. Inflation goes through bind, which throws a NullPointerException naming
 * icon_editor if that child is absent.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.CustomIconEditor.MPImageCropperView;

public final class ActivityCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MPImageCropperView iconEditor;

  /**
   * Refers to the same object as the root, not to a separate child view.
   */
  @NonNull
  public final RelativeLayout layout_2;

  private ActivityCropBinding(@NonNull RelativeLayout rootView,
      @NonNull MPImageCropperView iconEditor, @NonNull RelativeLayout layout_2) {
    this.rootView = rootView;
    this.iconEditor = iconEditor;
    this.layout_2 = layout_2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.icon_editor;
      // findChildViewById searches below rootView, so the cropper must be a descendant of the
      // root, not the root itself.
      MPImageCropperView iconEditor = ViewBindings.findChildViewById(rootView, id);
      if (iconEditor == null) {
        break missingId;
      }

      // layout_2 is taken by cast rather than lookup because it is the root itself. No id is set
      // for it, so it can never trigger the missing-view error.
      RelativeLayout layout2 = (RelativeLayout) rootView;

      return new ActivityCropBinding((RelativeLayout) rootView, iconEditor, layout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
