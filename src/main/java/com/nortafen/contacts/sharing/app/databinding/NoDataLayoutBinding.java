/*
 * Binds the no_data_layout layout, a RelativeLayout with one ImageView child;
 * FragmentSharedContactsBinding reuses it for its included no-data view. bind needs only one
 * lookup, since the second field is the root itself, and it throws naming lav_actionBar if that
 * image is absent.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortafen.contacts.sharing.app.R;

public final class NoDataLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is typed as ImageView, while LoadinLayoutBinding binds the same ID as a
   * LottieAnimationView; each layout defines its own view under that ID.
   */
  @NonNull
  public final ImageView lavActionBar;

  /**
   * This is the same object as rootView, because bind assigns the cast root rather than searching
   * for a child.
   */
  @NonNull
  public final RelativeLayout noDataChild;

  private NoDataLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView lavActionBar,
      @NonNull RelativeLayout noDataChild) {
    this.rootView = rootView;
    this.lavActionBar = lavActionBar;
    this.noDataChild = noDataChild;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lav_actionBar;
      ImageView lavActionBar = rootView.findViewById(id);
      if (lavActionBar == null) {
        break missingId;
      }

      // No findViewById is done here, so this field can never be missing; a root of another type
      // fails this cast with ClassCastException.
      RelativeLayout noDataChild = (RelativeLayout) rootView;

      return new NoDataLayoutBinding((RelativeLayout) rootView, lavActionBar, noDataChild);
    }
    // getResourceName turns the numeric ID back into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
