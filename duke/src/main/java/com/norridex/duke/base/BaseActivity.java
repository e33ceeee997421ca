package com.norridex.duke.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norridex.lfduke.R;

/**
 * Base of the app's screens: the title bar (title, right-hand text, back), toasts and the
 * progress dialog. Subclasses set themselves as click listener and override onClick.
 */
public class BaseActivity extends Activity implements View.OnClickListener {
    protected TextView titleTv;
    protected TextView titleRightTv;
    protected String pageName;
    protected ProgressDialog progressDialog;

    /** Looks up the title bar of the current content view; back finishes the screen. */
    protected void initTitle() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleRightTv = (TextView) findViewById(R.id.title_right_tv);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void show(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void show(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
