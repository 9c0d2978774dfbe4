/*
 * Binds the activity_image_viewer layout: a RelativeLayout root with two Toolbars, two plain
 * views, two text views, two image views and a ViewPager as descendants. Inflation goes through
 * bind, which finds the nine children by id in a fixed order and casts the root. It throws a
 * NullPointerException naming the first id it cannot find, so on success every field is non-null.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.jaltenia.moneyproandroid.R;

public final class ActivityImageViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView BackBtn;

  @NonNull
  public final Toolbar BottomBar;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View BottomLine;

  @NonNull
  public final ImageView ShareBtn;

  @NonNull
  public final TextView Title;

  @NonNull
  public final Toolbar TopBar;

  @NonNull
  public final View TopLine;

  @NonNull
  public final ImageView TrashBtn;

  /**
   * Same object as the root, obtained by cast, not by id.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final ViewPager pager;

  private ActivityImageViewerBinding(@NonNull RelativeLayout rootView, @NonNull TextView BackBtn,
      @NonNull Toolbar BottomBar, @NonNull View BottomLine, @NonNull ImageView ShareBtn,
      @NonNull TextView Title, @NonNull Toolbar TopBar, @NonNull View TopLine,
      @NonNull ImageView TrashBtn, @NonNull RelativeLayout layout_2, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.BackBtn = BackBtn;
    this.BottomBar = BottomBar;
    this.BottomLine = BottomLine;
    this.ShareBtn = ShareBtn;
    this.Title = Title;
    this.TopBar = TopBar;
    this.TopLine = TopLine;
    this.TrashBtn = TrashBtn;
    this.layout_2 = layout_2;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attaching happens below through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewerBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // Lookups run BackBtn, BottomBar, BottomLine, ShareBtn, Title, TopBar, TopLine, TrashBtn, then
    // pager. For example, if ShareBtn and pager are both absent, the break after ShareBtn leaves
    // id at R.id.ShareBtn, and pager is never searched.
    missingId: {
      id = R.id.BackBtn;
      TextView BackBtn = ViewBindings.findChildViewById(rootView, id);
      if (BackBtn == null) {
        break missingId;
      }

      id = R.id.BottomBar;
      Toolbar BottomBar = ViewBindings.findChildViewById(rootView, id);
      if (BottomBar == null) {
        break missingId;
      }

      id = R.id.BottomLine;
      View BottomLine = ViewBindings.findChildViewById(rootView, id);
      if (BottomLine == null) {
        break missingId;
      }

      id = R.id.ShareBtn;
      ImageView ShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (ShareBtn == null) {
        break missingId;
      }

      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.TopBar;
      Toolbar TopBar = ViewBindings.findChildViewById(rootView, id);
      if (TopBar == null) {
        break missingId;
      }

      id = R.id.TopLine;
      View TopLine = ViewBindings.findChildViewById(rootView, id);
      if (TopLine == null) {
        break missingId;
      }

      id = R.id.TrashBtn;
      ImageView TrashBtn = ViewBindings.findChildViewById(rootView, id);
      if (TrashBtn == null) {
        break missingId;
      }

      // The cast sets no id; if the root is not a RelativeLayout, it throws ClassCastException
      // here, before pager is searched.
      RelativeLayout layout2 = (RelativeLayout) rootView;

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as layout_2.
      return new ActivityImageViewerBinding((RelativeLayout) rootView, BackBtn, BottomBar,
          BottomLine, ShareBtn, Title, TopBar, TopLine, TrashBtn, layout2, pager);
    }
    // getResourceName gives the full form, such as package:id/pager when only the pager is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
