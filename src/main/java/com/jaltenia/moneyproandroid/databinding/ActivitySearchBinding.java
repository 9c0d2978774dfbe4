/*
 * Binds the activity_search layout to typed view references. inflate builds the view tree from the
 * layout resource and hands its root to bind, which finds each required child by ID and either
 * builds the binding or throws. The root LinearLayout doubles as activityContent, and the other
 * seven fields hold its descendants, fixed once the constructor runs. Callers read the public
 * fields and pass getRoot() to the host as its content view.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it so the host can install it as its content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityContent;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RelativeLayout searchBackground;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RelativeLayout toolbar;

  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout activityContent,
      @NonNull ImageButton clearButton, @NonNull Button closeButton,
      @NonNull RecyclerView listView, @NonNull RelativeLayout searchBackground,
      @NonNull EditText searchField, @NonNull ImageView searchIcon,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.activityContent = activityContent;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.listView = listView;
    this.searchBackground = searchBackground;
    this.searchField = searchField;
    this.searchIcon = searchIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout's own root for bind rather
    // than the parent. The parent, if any, only supplies layout parameters, and the view is added
    // to it separately below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root view itself is the activityContent element, so this cast throws
      // ClassCastException if the given view is not a LinearLayout.
      LinearLayout activityContent = (LinearLayout) rootView;

      id = R.id.clear_button;
      // findChildViewById searches the descendants of rootView and yields null when no view
      // carries the ID. id is assigned before each lookup so that the failure branch can name it.
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.search_background;
      RelativeLayout searchBackground = ViewBindings.findChildViewById(rootView, id);
      if (searchBackground == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new ActivitySearchBinding((LinearLayout) rootView, activityContent, clearButton,
          closeButton, listView, searchBackground, searchField, searchIcon, toolbar);
    }
    // Turns the numeric ID of the failed lookup into its full resource name, in the form
    // package:id/search_field, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
