/*
 * Binds the row_alphabets layout, a RelativeLayout with one TextView, to a typed field. inflate
 * builds the tree, and bind finds the TextView by the alphabet ID before constructing the binding.
 * A tree without that view produces a NullPointerException that names the ID.
 */
package com.nortafen.contacts.sharing.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortafen.contacts.sharing.app.R;

public final class RowAlphabetsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alphabet;

  private RowAlphabetsBinding(@NonNull RelativeLayout rootView, @NonNull TextView alphabet) {
    this.rootView = rootView;
    this.alphabet = alphabet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to build the root's layout
   * parameters; pass the intended parent to the three-argument form to keep them.
   */
  @NonNull
  public static RowAlphabetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAlphabetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_alphabets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAlphabetsBinding bind(@NonNull View rootView) {
    // This is set before the lookup so the code after the block can name the view if it is
    // missing.
    int id;
    missingId: {
      id = R.id.alphabet;
      TextView alphabet = rootView.findViewById(id);
      if (alphabet == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new RowAlphabetsBinding((RelativeLayout) rootView, alphabet);
    }
    // getResourceName turns the numeric ID into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
