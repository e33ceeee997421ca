/*
 * Sets up the title bar and makes this activity the click listener of four entry views. onClick
 * maps each view id to the activity it starts, with no extras and no result expected.
 */
package com.norridex.duke.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norridex.duke.base.BaseActivity;
import com.norridex.duke.ui.edit.EditActivity;
import com.norridex.lfduke.R;

/**
 * The launcher, the "Me" screen: one entry per screen of the app.
 */
public class MeAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_layout);
        initTitle();
        titleTv.setText("我的");
        titleRightTv.setVisibility(View.GONE);
        // Passing this requires BaseActivity to be a View.OnClickListener; a view missing from the
        // layout would make findViewById return null and fail here.
        findViewById(R.id.me_about).setOnClickListener(this);
        findViewById(R.id.me_gonggao).setOnClickListener(this);
        findViewById(R.id.me_statistics).setOnClickListener(this);
        findViewById(R.id.me_edit).setOnClickListener(this);
        pageName = "我的";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_about:
                startActivity(new Intent(this, AboutUsAct.class));
                break;
            case R.id.me_gonggao:
                startActivity(new Intent(this, GongGaoAct.class));
                break;
            case R.id.me_statistics:
                startActivity(new Intent(this, ArticlesStatistically.class));
                break;
            case R.id.me_edit:
                startActivity(new Intent(this, EditActivity.class));
                break;
            // Ids not wired above land here and do nothing.
            default:
                break;
        }
    }
}
