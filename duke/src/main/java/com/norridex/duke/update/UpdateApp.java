/*
 * checkUpdate sends one GET carrying the installed versionCode and parses the body as JSON.
 * onResponse offers an update only when the returned versionCode is strictly larger. showUpdate
 * then builds a two-button dialog whose positive button hands the returned url to ACTION_VIEW,
 * leaving the download to whichever app opens it. The activity serves as the context for the
 * toasts and the dialog.
 */
package com.norridex.duke.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.norridex.duke.base.CustomApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Update check: asks the server for the latest version and, when it is newer than the
 * installed versionCode, offers it with its notes and hands its file URL to the system.
 */
public class UpdateApp {
    private final Activity activity;

    public UpdateApp(Activity activity) {
        this.activity = activity;
    }

    /** manual: also say so when the app is up to date. */
    public void checkUpdate(final boolean manual) {
        OkHttpUtils.getInstance().get().url(CustomApplication.getServerUrl() + "/app/version")
                .addParams("versionCode", String.valueOf(CustomApplication.getVerCode()))
                .build().execute(new Callback<JSONObject>() {
            @Override
            public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
                return new JSONObject(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures stay silent unless the user asked for the check.
                if (manual) {
                    Toast.makeText(activity, "无法连接服务器，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(JSONObject version, int id) {
                // optInt yields 0 for a missing or non-numeric versionCode, so such an answer
                // never counts as newer: installed 12 against 0 shows at most the up-to-date
                // toast.
                if (version.optInt("versionCode") > CustomApplication.getVerCode()) {
                    showUpdate(version);
                } else if (manual) {
                    Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showUpdate(final JSONObject version) {
        // The answer can arrive after the activity has started finishing, and a dialog shown on it
        // then would fail, so nothing is shown.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 v" + version.optString("versionName"))
                .setMessage(version.optString("notes"))
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.optString("url"))));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
