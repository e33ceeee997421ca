package com.norridex.duke.base;

import android.app.Application;
import android.content.pm.PackageManager;

import com.bumptech.glide.request.target.ViewTarget;
import com.norridex.lfduke.R;

/**
 * The app's Application: keeps itself for the static helpers the screens call.
 */
public class CustomApplication extends Application {
    private static CustomApplication instance;

    static {
        // Glide keeps its request under its own tag id: ImageGroupAdapter tags its image views itself
        ViewTarget.setTagId(R.id.glide_tag);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** versionName of the installed package. */
    public static String getVerName() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** versionCode of the installed package. */
    public static int getVerCode() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The server's address: the app setting "server_url", else the default in the resources. */
    public static String getServerUrl() {
        return instance.getSharedPreferences("settings", MODE_PRIVATE)
                .getString("server_url", instance.getString(R.string.server_url));
    }
}
