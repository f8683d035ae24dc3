/*
 * Holds typed references to the views of the row_receive_contacts_save layout: a contact image, a
 * name, a date-time label, a size label and a view/download image button. The inflate overloads
 * build the layout and pass its root to bind. bind finds the five views by id, fails on the first
 * one absent, and wraps them with the LinearLayout root in an immutable holder. Setting text,
 * images and click handling is left to the caller.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortafen.contacts.sharing.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowReceiveContactsSaveBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as a LinearLayout, matching the cast performed in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnViewDownload;

  @NonNull
  public final CircleImageView ivContact;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  private RowReceiveContactsSaveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnViewDownload, @NonNull CircleImageView ivContact,
      @NonNull TextView tvDateTime, @NonNull TextView tvName, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.btnViewDownload = btnViewDownload;
    this.ivContact = ivContact;
    this.tvDateTime = tvDateTime;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReceiveContactsSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-derived layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReceiveContactsSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row itself; a non-null parent is still used to build
    // its layout parameters before any manual attach.
    View root = inflater.inflate(R.layout.row_receive_contacts_save, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReceiveContactsSaveBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing ends the lookup with its id.
    int id;
    missingId: {
      id = R.id.btnViewDownload;
      ImageView btnViewDownload = rootView.findViewById(id);
      if (btnViewDownload == null) {
        break missingId;
      }

      id = R.id.ivContact;
      CircleImageView ivContact = rootView.findViewById(id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = rootView.findViewById(id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      // Every lookup above succeeded by this point. The cast requires the layout's root to be a
      // LinearLayout, otherwise a ClassCastException is thrown here.
      return new RowReceiveContactsSaveBinding((LinearLayout) rootView, btnViewDownload, ivContact,
          tvDateTime, tvName, tvSize);
    }
    // id names the first view not found, since each break happens right after its own id is
    // assigned; e.g. a missing tvDateTime stops the search before tvName and tvSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
