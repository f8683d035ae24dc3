/*
 * Binds the loadin_layout layout, a RelativeLayout holding a Lottie animation view. Other bindings
 * also use it to wrap this layout where they include it. Only one child needs a lookup, because
 * the second field refers to the root itself.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.nortafen.contacts.sharing.app.R;

public final class LoadinLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is found by the lav_actionBar ID. NoDataLayoutBinding binds the same ID as an ImageView,
   * and each binding searches only its own tree.
   */
  @NonNull
  public final LottieAnimationView lavActionBar;

  /**
   * This is not a separate child: bind assigns the root to it, so rlLoading and getRoot return the
   * same object.
   */
  @NonNull
  public final RelativeLayout rlLoading;

  private LoadinLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView lavActionBar, @NonNull RelativeLayout rlLoading) {
    this.rootView = rootView;
    this.lavActionBar = lavActionBar;
    this.rlLoading = rlLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loadin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadinLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lav_actionBar;
      LottieAnimationView lavActionBar = rootView.findViewById(id);
      if (lavActionBar == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for. This cast and the one below throw
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlLoading = (RelativeLayout) rootView;

      return new LoadinLayoutBinding((RelativeLayout) rootView, lavActionBar, rlLoading);
    }
    // This is reached only when lav_actionBar is absent. When the binding is built for an include,
    // the exception propagates out of the outer binding's bind call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
