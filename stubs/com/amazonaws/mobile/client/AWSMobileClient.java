// Stand-in for aws-android-sdk-mobile-client's AWSMobileClient, the Cognito client behind
// Amplify's AWSCognitoAuthPlugin. The real one signs in only against AWS, which is not reachable
// here. This one accepts a federated sign-in with a non-empty token and refuses an empty one; the
// sign-in lasts for the process, as the app renews it from Firebase at every start. It has no AWS
// credentials to give.
package com.amazonaws.mobile.client;

import android.content.Context;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.mobile.config.AWSConfiguration;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AWSMobileClient implements AWSCredentialsProvider {
    private static final AWSMobileClient INSTANCE = new AWSMobileClient();
    private volatile UserStateDetails state =
            new UserStateDetails(UserState.SIGNED_OUT, Collections.emptyMap());

    private AWSMobileClient() {
    }

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, AWSConfiguration configuration,
                           Callback<UserStateDetails> callback) {
        // The context and configuration are ignored and no stored session is restored, so before
        // federatedSignIn this always reports SIGNED_OUT, unlike the real initialize.
        callback.onResult(state);
    }

    /** State changes are reported through each call's callback only. */
    public void addUserStateListener(UserStateListener listener) {
    }

    public void federatedSignIn(String providerName, String token, Callback<UserStateDetails> callback) {
        if (token == null || token.isEmpty()) {
            callback.onError(new IllegalArgumentException("No token given for " + providerName));
            return;
        }
        Map<String, String> details = new HashMap<>();
        details.put("provider", providerName);
        details.put("token", token);
        state = new UserStateDetails(UserState.SIGNED_IN, details);
        callback.onResult(state);
    }

    @Override
    public AWSCredentials getCredentials() {
        return new AnonymousAWSCredentials();
    }

    @Override
    public void refresh() {
    }
}
