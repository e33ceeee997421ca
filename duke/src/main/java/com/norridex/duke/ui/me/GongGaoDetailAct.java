/*
 * Sets up the title bar, reads the notice id from the launching intent and asks the server for
 * that notice; the answer arrives in the callback. Only a result code of 1 with data fills the
 * title, time and content views and sets the result. A network error, a null answer or a rejected
 * one shows a message and sets no result, so the caller gets the default cancelled result.
 */
package com.norridex.duke.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norridex.duke.base.BaseActivity;
import com.norridex.duke.http.ObjectCallback;
import com.norridex.duke.http.UserController;
import com.norridex.duke.model.GonggaoListBean;
import com.norridex.duke.model.template.SingleResult;
import com.norridex.lfduke.R;

import okhttp3.Call;

/**
 * One notice, by the "id" extra; the server marks it read. Returns RESULT_OK with the id once the
 * notice has loaded, so the list shows the row as read.
 */
public class GongGaoDetailAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gonggao_detail);
        initTitle();
        titleTv.setText("公告");
        titleRightTv.setVisibility(View.GONE);
        pageName = "公告详情";
        String id = getIntent().getStringExtra("id");
        UserController.getInstance().requestGongGaoDetail(id, new ObjectCallback<SingleResult<GonggaoListBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                show(R.string.tip_network_exception);
            }

            @Override
            public void onResponse(SingleResult<GonggaoListBean> response, int id) {
                // A null answer gets a fixed data-error text; a rejected one shows the server's
                // own message.
                if (response == null) {
                    show(com.cdtv.camera.R.string.tip_error_data);
                } else if (response.getResult() != 1 || response.getData() == null) {
                    show(response.getMessage());
                } else {
                    ((TextView) findViewById(R.id.tv_title)).setText(response.getData().getTitle());
                    ((TextView) findViewById(R.id.tv_time)).setText(response.getData().getCreate_time_text());
                    ((TextView) findViewById(R.id.tv_content)).setText(response.getData().getContent());
                    // The callback's int parameter id hides the local String id, so the extra is
                    // read from the intent again.
                    setResult(RESULT_OK, new Intent().putExtra("id", getIntent().getStringExtra("id")));
                }
            }
        });
    }
}
