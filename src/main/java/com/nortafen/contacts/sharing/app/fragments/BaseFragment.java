/*
 * Gives every fragment of the app a shared base: a SessionManager fetched in onAttach, an optional
 * loading view that showLoading and hideLoading toggle, an attached flag that subclasses set and
 * onDetach clears, and Toast and Log helpers tagged with the runtime class name. Subclasses must
 * call setLoadingLayout in onCreateView; until then the overlay methods do nothing.
 */
package com.nortafen.contacts.sharing.app.fragments;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import com.nortafen.contacts.sharing.app.utils.SessionManager;

/**
 * Common base of the app's fragments: the session, the loading overlay and logging. Java, so that
 * Kotlin callers may use both the getter and the property forms (setAttached(true) and
 * isAttached = true).
 */
public class BaseFragment extends Fragment {
    protected SessionManager sessionManager;
    private View loadingLayout;
    private boolean attached;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Taken from the application context rather than the activity, so the instance is tied to
        // the app and not to whichever activity hosts this fragment.
        sessionManager = SessionManager.getInstance(context.getApplicationContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only cleared here; subclasses such as ContactsFragment set it back to true in their own
        // onAttach after calling this class's.
        attached = false;
    }

    public boolean isAttached() {
        return attached;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    /** The activity while this fragment is added to it, else null. */
    @Nullable
    public AppCompatActivity getLifecycleActivity() {
        // isAdded guards the cast, since a detached fragment may have no activity; the cast
        // assumes the host is an AppCompatActivity.
        return isAdded() ? (AppCompatActivity) getActivity() : null;
    }

    public String getTAG() {
        // Simple name of the runtime subclass, e.g. ContactsFragment, so each subclass logs under
        // its own tag.
        return getClass().getSimpleName();
    }

    public void setLoadingLayout(View loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    public void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /** Ends the loading overlay and says what failed; callable from any thread. */
    public void showFailure(String message) {
        // The overlay is hidden before the toast, and the null check skips the toast when the
        // fragment was removed while the failing request was still pending.
        ThreadUtils.runOnUiThread(() -> {
            hideLoading();
            if (getLifecycleActivity() != null) {
                Toast.makeText(getLifecycleActivity(), "Failed: " + message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void printLog(String message) {
        Log.d(getTAG(), message);
    }
}
