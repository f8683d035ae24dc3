/*
 * Holds typed references to the views of the user_not_found_layout: a title, a mail text, an OK
 * button and a close image. The inflate overloads build the layout and pass its root to bind. bind
 * finds four views by id and uses the root itself as the container field, then builds the
 * immutable holder. Since container is the root, getRoot and container return the same
 * RelativeLayout.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortafen.contacts.sharing.app.R;

public final class UserNotFoundLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView etMail;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final TextView title;

  /**
   * container and rootView arrive as the same object from bind, so changes made through one are
   * seen through the other.
   */
  private UserNotFoundLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnOk,
      @NonNull RelativeLayout container, @NonNull TextView etMail, @NonNull ImageView ivCross,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.container = container;
    this.etMail = etMail;
    this.ivCross = ivCross;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserNotFoundLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserNotFoundLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root, which bind needs for its casts; a
    // non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.user_not_found_layout, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserNotFoundLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing ends the lookup with its id.
    int id;
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      // The root layout itself serves as the container.
      RelativeLayout container = (RelativeLayout) rootView;

      // container involves no lookup, so it can never be the reported missing view; only btnOk,
      // etMail, ivCross or title can be.
      id = R.id.etMail;
      TextView etMail = rootView.findViewById(id);
      if (etMail == null) {
        break missingId;
      }

      id = R.id.ivCross;
      ImageView ivCross = rootView.findViewById(id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView goes in twice, as the root and as container; both casts require a RelativeLayout
      // root, and the earlier cast would already have thrown otherwise.
      return new UserNotFoundLayoutBinding((RelativeLayout) rootView, btnOk, container, etMail,
          ivCross, title);
    }
    // id is the last one assigned before the break, naming the first absent view; e.g. a missing
    // etMail is reported even if ivCross is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
