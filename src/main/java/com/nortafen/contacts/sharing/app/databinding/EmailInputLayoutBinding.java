/*
 * Binds the email input layout: a RelativeLayout root holding a send text view, an email EditText
 * and a close icon. bind checks each child in turn and throws an exception naming the first one
 * not found; otherwise it returns a binding whose fields point straight at these views. Both
 * inflate overloads go through bind, so the same checks apply however the view was created.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortafen.contacts.sharing.app.R;

public final class EmailInputLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final EditText etMail;

  @NonNull
  public final ImageView ivCross;

  private EmailInputLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSend,
      @NonNull RelativeLayout container, @NonNull EditText etMail, @NonNull ImageView ivCross) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.container = container;
    this.etMail = etMail;
    this.ivCross = ivCross;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next line, so a true attachToParent with a null parent fails there
    // with NullPointerException.
    View root = inflater.inflate(R.layout.email_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several views are missing.
      id = R.id.btnSend;
      TextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      // container is the root itself, cast between lookups, so container and getRoot() are one
      // object; a root that is not a RelativeLayout fails here, after btnSend was already found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.etMail;
      EditText etMail = rootView.findViewById(id);
      if (etMail == null) {
        break missingId;
      }

      id = R.id.ivCross;
      ImageView ivCross = rootView.findViewById(id);
      if (ivCross == null) {
        break missingId;
      }

      return new EmailInputLayoutBinding((RelativeLayout) rootView, btnSend, container, etMail,
          ivCross);
    }
    // id holds the last ID set before the break, which is the first view in lookup order that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
