/*
 * Holds typed references to the views of the row_shared_contacts layout: a contact image and a
 * selection image. The inflate overloads build the layout and pass the root to bind. bind finds
 * both by id, fails if either is absent, and stores them with the LinearLayout root returned by
 * getRoot.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortafen.contacts.sharing.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowSharedContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivContact;

  @NonNull
  public final ImageView radioBtnSelect;

  private RowSharedContactsBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivContact, @NonNull ImageView radioBtnSelect) {
    // Reached only from bind after both lookups succeeded, so no field is null.
    this.rootView = rootView;
    this.ivContact = ivContact;
    this.radioBtnSelect = radioBtnSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSharedContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSharedContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the row rather than the parent; attaching, if wanted, is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_shared_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSharedContactsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing ends the lookup with its id.
    int id;
    missingId: {
      id = R.id.ivContact;
      CircleImageView ivContact = rootView.findViewById(id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.radioBtnSelect;
      ImageView radioBtnSelect = rootView.findViewById(id);
      if (radioBtnSelect == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise a ClassCastException
      // is thrown.
      return new RowSharedContactsBinding((LinearLayout) rootView, ivContact, radioBtnSelect);
    }
    // id holds whichever of the two lookups failed first: ivContact if it is absent, otherwise
    // radioBtnSelect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
