/*
 * Binds the confirmation dialog layout: a CardView with yes and no buttons, a close icon, a
 * circular contact picture and text views for the header, contact, name and number. inflate builds
 * the view tree and hands it to bind, which looks up all nine children in a fixed order and stops
 * at the first one missing, throwing an exception that names it. Callers then use the public
 * fields directly; the binding holds only these references and keeps no other state.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.nortafen.contacts.sharing.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogConfirmationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnYes;

  @NonNull
  public final CircleImageView ivContactDp;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final TextView titleHeader;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private DialogConfirmationBinding(@NonNull CardView rootView, @NonNull TextView btnNo,
      @NonNull TextView btnYes, @NonNull CircleImageView ivContactDp, @NonNull ImageView ivCross,
      @NonNull RelativeLayout rlImage, @NonNull TextView titleHeader, @NonNull TextView tvContact,
      @NonNull TextView tvName, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.ivContactDp = ivContactDp;
    this.ivCross = ivCross;
    this.rlImage = rlImage;
    this.titleHeader = titleHeader;
    this.tvContact = tvContact;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens below only when asked, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.dialog_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and landing on the
    // shared error path below it.
    missingId: {
      id = R.id.btnNo;
      TextView btnNo = rootView.findViewById(id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      TextView btnYes = rootView.findViewById(id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.ivContactDp;
      // findViewById's result is cast to the declared type, so a view with this ID but of another
      // class throws ClassCastException instead of reaching the null check.
      CircleImageView ivContactDp = rootView.findViewById(id);
      if (ivContactDp == null) {
        break missingId;
      }

      id = R.id.ivCross;
      ImageView ivCross = rootView.findViewById(id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.rlImage;
      RelativeLayout rlImage = rootView.findViewById(id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.titleHeader;
      TextView titleHeader = rootView.findViewById(id);
      if (titleHeader == null) {
        break missingId;
      }

      id = R.id.tvContact;
      TextView tvContact = rootView.findViewById(id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      // The CardView cast of the root happens only here, after all nine children are found, so a
      // missing child is reported before a wrong root type would be.
      return new DialogConfirmationBinding((CardView) rootView, btnNo, btnYes, ivContactDp, ivCross,
          rlImage, titleHeader, tvContact, tvName, tvNumber);
    }
    // If, for example, btnNo and tvName were both absent, the block breaks at btnNo first, so id
    // still holds R.id.btnNo and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
