// Stand-in for aws-android-sdk-mobile-client's UserStateListener (see AWSMobileClient).
package com.amazonaws.mobile.client;

public interface UserStateListener {
    void onUserStateChanged(UserStateDetails details);
}
