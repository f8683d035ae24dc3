/*
 * Holds typed references to the views of the share_with_dlg_layout dialog: a title, mail and phone
 * option buttons, a close image and a content container. The inflate overloads build the layout
 * and pass its root to bind. bind finds all five views by id and fails on the first one absent,
 * then stores them with the RelativeLayout root that getRoot returns for use as the dialog's
 * content. Click handling and showing the dialog are left to the caller.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortafen.contacts.sharing.app.R;

public final class ShareWithDlgLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnMail;

  @NonNull
  public final TextView btnPhone;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final LinearLayout lnrContent;

  @NonNull
  public final TextView title;

  private ShareWithDlgLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnMail,
      @NonNull TextView btnPhone, @NonNull ImageView ivCross, @NonNull LinearLayout lnrContent,
      @NonNull TextView title) {
    // Stores the references as bind found them; the constructor is private, so no unchecked null
    // can get in.
    this.rootView = rootView;
    this.btnMail = btnMail;
    this.btnPhone = btnPhone;
    this.ivCross = ivCross;
    this.lnrContent = lnrContent;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareWithDlgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, which suits a view that is passed straight to a
    // dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareWithDlgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the dialog root rather than the parent, while any given
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.share_with_dlg_layout, parent, false);
    // A null parent with attachToParent true fails on this call, so the two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareWithDlgLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing ends the lookup with its id.
    int id;
    missingId: {
      id = R.id.btnMail;
      TextView btnMail = rootView.findViewById(id);
      if (btnMail == null) {
        break missingId;
      }

      id = R.id.btnPhone;
      TextView btnPhone = rootView.findViewById(id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.ivCross;
      ImageView ivCross = rootView.findViewById(id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.lnrContent;
      LinearLayout lnrContent = rootView.findViewById(id);
      if (lnrContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root raises
      // ClassCastException here.
      return new ShareWithDlgLayoutBinding((RelativeLayout) rootView, btnMail, btnPhone, ivCross,
          lnrContent, title);
    }
    // id is the one assigned just before the failing lookup, so the message names the first absent
    // view, e.g. ivCross when btnMail and btnPhone were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
