// Stand-in for the PermissionX headless fragment: receives the permission answer and the return from the settings page.
package com.permissionx.guolindev.request;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {

    static final int REQUEST_PERMISSIONS = 1;
    static final int REQUEST_SETTINGS = 2;

    PermissionBuilder builder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS || builder == null) {
            return;
        }
        // A denial without a rationale to show means the system will not ask again.
        List<String> permanentlyDenied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !shouldShowRequestPermissionRationale(permissions[i])) {
                permanentlyDenied.add(permissions[i]);
            }
        }
        if (builder.forwardCallback != null && !permanentlyDenied.isEmpty()) {
            builder.forwardCallback.onForwardToSettings(new ForwardScope(this), permanentlyDenied);
        } else {
            done();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTINGS && builder != null) {
            done();
        }
    }

    void done() {
        PermissionBuilder finished = builder;
        builder = null;
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        finished.finish();
    }
}
