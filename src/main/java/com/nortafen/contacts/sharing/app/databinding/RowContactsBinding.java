/*
 * Holds typed references to the views of the row_contacts layout, so a list row can reach its
 * name, phone, image and selection views without repeated lookups. Both inflate overloads build
 * the layout and pass the inflated root to bind. bind finds all six child views by id, rejects any
 * that is absent, and stores them in this immutable holder. getRoot hands back the RelativeLayout
 * root for use as the row's item view. The constructor is private, so every instance comes through
 * bind.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowContactsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final CircleImageView ivContact;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final ImageView radioBtnSelect;

  @NonNull
  public final RelativeLayout rlContact;

  @NonNull
  public final TextView tvContact;

  private RowContactsBinding(@NonNull RelativeLayout rootView, @NonNull TextView displayName,
      @NonNull CircleImageView ivContact, @NonNull TextView phoneNumber,
      @NonNull ImageView radioBtnSelect, @NonNull RelativeLayout rlContact,
      @NonNull TextView tvContact) {
    // bind has already rejected nulls before calling here, which is what lets every field keep its
    // @NonNull promise.
    this.rootView = rootView;
    this.displayName = displayName;
    this.ivContact = ivContact;
    this.phoneNumber = phoneNumber;
    this.radioBtnSelect = radioBtnSelect;
    this.rlContact = rlContact;
    this.tvContact = tvContact;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters for the root from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row's own root instead of the parent, while a
    // non-null parent still supplies layout parameters; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.row_contacts, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowContactsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing ends the lookup with its id.
    int id;
    missingId: {
      id = R.id.displayName;
      TextView displayName = rootView.findViewById(id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.ivContact;
      CircleImageView ivContact = rootView.findViewById(id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextView phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.radioBtnSelect;
      ImageView radioBtnSelect = rootView.findViewById(id);
      if (radioBtnSelect == null) {
        break missingId;
      }

      id = R.id.rlContact;
      RelativeLayout rlContact = rootView.findViewById(id);
      if (rlContact == null) {
        break missingId;
      }

      id = R.id.tvContact;
      TextView tvContact = rootView.findViewById(id);
      if (tvContact == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root fails
      // here with a ClassCastException.
      return new RowContactsBinding((RelativeLayout) rootView, displayName, ivContact, phoneNumber,
          radioBtnSelect, rlContact, tvContact);
    }
    // id still holds the value set just before the failed lookup, so the message names the first
    // missing view: if phoneNumber is absent, radioBtnSelect and later ids are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
