// Stand-in for the PermissionX forward scope: offers to open the app's settings page for permanently denied permissions.
package com.permissionx.guolindev.request;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

public class ForwardScope {

    private final PermissionFragment fragment;

    ForwardScope(PermissionFragment fragment) {
        this.fragment = fragment;
    }

    /** Positive opens the settings page and reports when the user comes back; negative reports at once. */
    public void showForwardToSettingsDialog(List<String> permissions, String message, String positiveText, String negativeText) {
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
                    fragment.startActivityForResult(intent, PermissionFragment.REQUEST_SETTINGS);
                })
                .setNegativeButton(negativeText, (dialog, which) -> fragment.done())
                .show();
    }
}
