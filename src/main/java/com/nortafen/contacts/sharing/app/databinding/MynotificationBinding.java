/*
 * Binds the mynotification layout, a RelativeLayout with ten required child views, to final fields
 * so callers can reach them without their own lookups. inflate creates the tree and delegates to
 * bind. bind finds each view by ID in field order, stops at the first missing one and throws an
 * exception naming it. Only a fully resolved tree reaches the private constructor.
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

/**
 * There are no nested bindings here, so every field except the root comes from a direct
 * findViewById.
 */
public final class MynotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnAcceptNoti and btnRejectNoti are typed as TextView, so the views under these IDs only need
   * to be TextViews or subclasses.
   */
  @NonNull
  public final TextView btnAcceptNoti;

  @NonNull
  public final TextView btnRejectNoti;

  @NonNull
  public final TextView finalStatus;

  @NonNull
  public final ImageView ivUserImage;

  @NonNull
  public final LinearLayout lnrContent;

  @NonNull
  public final TextView notificationMessage;

  /**
   * bind requires both this RelativeLayout and rlStatuses, and fails if either ID is absent from
   * the tree.
   */
  @NonNull
  public final RelativeLayout rlFinalStatus;

  @NonNull
  public final RelativeLayout rlStatuses;

  @NonNull
  public final TextView userNameNoti;

  @NonNull
  public final TextView userPhoneNumber;

  private MynotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAcceptNoti, @NonNull TextView btnRejectNoti,
      @NonNull TextView finalStatus, @NonNull ImageView ivUserImage,
      @NonNull LinearLayout lnrContent, @NonNull TextView notificationMessage,
      @NonNull RelativeLayout rlFinalStatus, @NonNull RelativeLayout rlStatuses,
      @NonNull TextView userNameNoti, @NonNull TextView userPhoneNumber) {
    this.rootView = rootView;
    this.btnAcceptNoti = btnAcceptNoti;
    this.btnRejectNoti = btnRejectNoti;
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MynotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. A non-null parent gives the inflater a
   * container for building the root's layout parameters even when the root is not attached.
   */
  @NonNull
  public static MynotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mynotification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MynotificationBinding bind(@NonNull View rootView) {
    // This is updated before every lookup so the code after the block can name the view that
    // failed.
    int id;
    missingId: {
      // The lookups run in field order. If both btnAcceptNoti and userPhoneNumber are missing,
      // only btnAcceptNoti appears in the message.
      id = R.id.btnAcceptNoti;
      TextView btnAcceptNoti = rootView.findViewById(id);
      if (btnAcceptNoti == null) {
        break missingId;
      }

      id = R.id.btnRejectNoti;
      TextView btnRejectNoti = rootView.findViewById(id);
      if (btnRejectNoti == null) {
        break missingId;
      }

      id = R.id.finalStatus;
      TextView finalStatus = rootView.findViewById(id);
      if (finalStatus == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      ImageView ivUserImage = rootView.findViewById(id);
      if (ivUserImage == null) {
        break missingId;
      }

      // This field is declared as LinearLayout, so a view of another type under this ID fails on
      // assignment with ClassCastException rather than being reported as missing.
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

      // The cast of the root to RelativeLayout happens only here, after all ten lookups have
      // returned non-null views.
      return new MynotificationBinding((RelativeLayout) rootView, btnAcceptNoti, btnRejectNoti,
          finalStatus, ivUserImage, lnrContent, notificationMessage, rlFinalStatus, rlStatuses,
          userNameNoti, userPhoneNumber);
    }
    // The message names the missing view by its full resource name, e.g.
    // "com.nortafen.contacts.sharing.app:id/btnAcceptNoti".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
