/*
 * Shows the about screen. onCreate sets the layout and title bar, then initView writes the version
 * name from CustomApplication into a label and makes this activity the click listener of four
 * labels. onClick routes taps by view id: the update label starts an update check through
 * UpdateApp, while the version-notes and feedback labels open WebViewAct with a page title and an
 * address in the "title" and "url" extras. The version-number label also gets the listener but
 * reaches the default branch, so tapping it does nothing.
 */
package com.norridex.duke.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norridex.duke.base.BaseActivity;
import com.norridex.duke.base.CustomApplication;
import com.norridex.duke.update.UpdateApp;
import com.norridex.lfduke.R;

public class AboutUsAct extends BaseActivity {
    private TextView tvVersionCode,tvVersionCheck,tvVersionExplain,tvFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        initTitle();
        titleTv.setText("关于我们");
        titleRightTv.setVisibility(View.GONE);
        initView();
        pageName = "关于我们";
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvVersionCode = (TextView)findViewById(R.id.tv_version_code);
        tvVersionCheck = (TextView)findViewById(R.id.tv_update);
        tvVersionExplain = (TextView)findViewById(R.id.tv_version_explian);
        tvFeedback = (TextView)findViewById(R.id.tv_feedback);
        tvVersionCode.setText("版本号  v"+ CustomApplication.getVerName());
        // Each label passes this activity as its listener, so every tap ends in onClick below,
        // which tells the labels apart by view id.
        tvVersionCheck.setOnClickListener(this);
        tvVersionExplain.setOnClickListener(this);
        tvVersionCode.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_update:
                new UpdateApp(this).checkUpdate(true);
                break;
            case R.id.tv_version_explian:
                Intent intent = new Intent(this,WebViewAct.class);
                intent.putExtra("title","版本说明");
                intent.putExtra("url","http://www.station.example/list-271-1.html");
                startActivity(intent);
                break;
            case R.id.tv_feedback:
                Intent intent2 = new Intent(this,WebViewAct.class);
                intent2.putExtra("title","用户反馈");
                intent2.putExtra("url","http://www.station.example/index.php?m=formguide&c=index&a=show&formid=16&siteid=2");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }
}
