// Stand-in for the PermissionX request builder: collects the permissions, asks for the missing ones and reports the outcome.
package com.permissionx.guolindev.request;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionBuilder {

    private static final String FRAGMENT_TAG = "permissionx_request";

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();
    ForwardToSettingsCallback forwardCallback;
    private RequestCallback requestCallback;

    public PermissionBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionBuilder permissions(String... names) {
        Collections.addAll(permissions, names);
        return this;
    }

    public PermissionBuilder onForwardToSettings(ForwardToSettingsCallback callback) {
        forwardCallback = callback;
        return this;
    }

    /**
     * Calls back at once when everything is already granted; otherwise asks through a headless
     * fragment, which calls {@link #finish()} when the user has answered.
     */
    public void request(RequestCallback callback) {
        requestCallback = callback;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            finish();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.builder = this;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(missing.toArray(new String[0]), PermissionFragment.REQUEST_PERMISSIONS);
    }

    /** Reports the current state of every asked permission. */
    void finish() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (isGranted(permission) ? granted : denied).add(permission);
        }
        requestCallback.onResult(denied.isEmpty(), granted, denied);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
