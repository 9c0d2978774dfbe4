/*
 * Wraps the activity_advertising layout in a holder with eight typed child views under a
 * RelativeLayout root: a switch with its text and background, two buttons, an image, and a title
 * and subtitle. inflate loads the layout and passes it to bind. bind resolves the eight ids one
 * after another and either returns a fully filled holder or throws on the first id it cannot find.
 * Because every field is checked before the constructor runs, the @NonNull fields are never null
 * on a returned instance.
 */
package com.jaltenia.moneyproandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltenia.moneyproandroid.R;

public final class ActivityAdvertisingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout disableBackground;

  @NonNull
  public final SwitchCompat disableSwitch;

  @NonNull
  public final TextView disableText;

  @NonNull
  public final Button getButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every view has been checked as present.
   */
  private ActivityAdvertisingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout disableBackground, @NonNull SwitchCompat disableSwitch,
      @NonNull TextView disableText, @NonNull Button getButton, @NonNull ImageView image,
      @NonNull Button skipButton, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.disableBackground = disableBackground;
    this.disableSwitch = disableSwitch;
    this.disableText = disableText;
    this.getButton = getButton;
    this.image = image;
    this.skipButton = skipButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvertisingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view whose root layout_ attributes are dropped, since no parent was given
    // to resolve them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvertisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; the manual addView below
    // then does the attaching. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_advertising, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvertisingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    // The labeled block works as a single exit for every miss: each null check breaks out to the
    // error code after the block instead of repeating it eight times.
    missingId: {
      id = R.id.disable_background;
      LinearLayout disableBackground = ViewBindings.findChildViewById(rootView, id);
      if (disableBackground == null) {
        break missingId;
      }

      id = R.id.disable_switch;
      SwitchCompat disableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (disableSwitch == null) {
        break missingId;
      }

      id = R.id.disable_text;
      TextView disableText = ViewBindings.findChildViewById(rootView, id);
      if (disableText == null) {
        break missingId;
      }

      // Example: if the three disable_ views are found but get_button is missing, the break
      // happens here with id set to get_button. image, skip_button, subtitle and title are then
      // never searched.
      id = R.id.get_button;
      Button getButton = ViewBindings.findChildViewById(rootView, id);
      if (getButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a RelativeLayout, and it runs only after
      // all eight lookups succeed.
      return new ActivityAdvertisingBinding((RelativeLayout) rootView, disableBackground,
          disableSwitch, disableText, getButton, image, skipButton, subtitle, title);
    }
    // The resource name is looked up only on failure, so the success path never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
