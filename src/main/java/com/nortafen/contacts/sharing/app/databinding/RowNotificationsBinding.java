/*
 * Holds typed references to the views of the row_notifications card, so a row can show a user's
 * name, phone, image and message, the accept and reject buttons, and a final status. Both inflate
 * overloads build the layout and pass its root to bind. bind looks up ten descendants by id in a
 * fixed order and stops at the first absent one, then builds the immutable holder. The CardView
 * root is reached through getRoot. Callers fill these views in themselves and choose whether
 * rlStatuses or rlFinalStatus is shown; none of that happens here.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.nortafen.contacts.sharing.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowNotificationsBinding implements ViewBinding {
  /**
   * Kept as a CardView so getRoot can return the card itself without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final TextView btnReject;

  @NonNull
  public final TextView finalStatus;

  @NonNull
  public final CircleImageView ivUserImage;

  @NonNull
  public final LinearLayout lnrContent;

  @NonNull
  public final TextView notificationMessage;

  @NonNull
  public final RelativeLayout rlFinalStatus;

  @NonNull
  public final RelativeLayout rlStatuses;

  @NonNull
  public final TextView userNameNoti;

  @NonNull
  public final TextView userPhoneNumber;

  private RowNotificationsBinding(@NonNull CardView rootView, @NonNull TextView btnAccept,
      @NonNull TextView btnReject, @NonNull TextView finalStatus,
      @NonNull CircleImageView ivUserImage, @NonNull LinearLayout lnrContent,
      @NonNull TextView notificationMessage, @NonNull RelativeLayout rlFinalStatus,
      @NonNull RelativeLayout rlStatuses, @NonNull TextView userNameNoti,
      @NonNull TextView userPhoneNumber) {
    // Each reference is stored exactly as bind found it. Nulls never reach this constructor, so
    // the @NonNull fields always hold real views.
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.finalStatus = finalStatus;
    this.ivUserImage = ivUserImage;
    this.lnrContent = lnrContent;
    this.notificationMessage = notificationMessage;
    this.rlFinalStatus = rlFinalStatus;
    this.rlStatuses = rlStatuses;
    this.userNameNoti = userNameNoti;
    this.userPhoneNumber = userPhoneNumber;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the card's own layout parameters are not built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the card rather than the parent, while a given parent still
    // shapes the layout parameters; attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.row_notifications, parent, false);
    // Setting attachToParent to true with a null parent throws on addView, so callers must pass
    // both together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing ends the lookup with its id.
    int id;
    missingId: {
      // The ids are checked in this order. When several views are missing, only the earliest in
      // this sequence is reported.
      id = R.id.btnAccept;
      TextView btnAccept = rootView.findViewById(id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnReject;
      TextView btnReject = rootView.findViewById(id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.finalStatus;
      TextView finalStatus = rootView.findViewById(id);
      if (finalStatus == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      CircleImageView ivUserImage = rootView.findViewById(id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.lnrContent;
      LinearLayout lnrContent = rootView.findViewById(id);
      if (lnrContent == null) {
        break missingId;
      }

      id = R.id.notificationMessage;
      TextView notificationMessage = rootView.findViewById(id);
      if (notificationMessage == null) {
        break missingId;
      }

      id = R.id.rlFinalStatus;
      RelativeLayout rlFinalStatus = rootView.findViewById(id);
      if (rlFinalStatus == null) {
        break missingId;
      }

      id = R.id.rlStatuses;
      RelativeLayout rlStatuses = rootView.findViewById(id);
      if (rlStatuses == null) {
        break missingId;
      }

      id = R.id.userNameNoti;
      TextView userNameNoti = rootView.findViewById(id);
      if (userNameNoti == null) {
        break missingId;
      }

      id = R.id.userPhoneNumber;
      TextView userPhoneNumber = rootView.findViewById(id);
      if (userPhoneNumber == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CardView; a different root fails here
      // with a ClassCastException rather than with the missing-view error below.
      return new RowNotificationsBinding((CardView) rootView, btnAccept, btnReject, finalStatus,
          ivUserImage, lnrContent, notificationMessage, rlFinalStatus, rlStatuses, userNameNoti,
          userPhoneNumber);
    }
    // Reached only through a break, when id holds the id of the first absent view. For example, if
    // finalStatus is missing, btnAccept and btnReject were found and the lookup stopped before
    // ivUserImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
