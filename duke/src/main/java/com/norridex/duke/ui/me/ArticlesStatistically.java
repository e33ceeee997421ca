/*
 * Shows the user's remuneration statistics for all time, for one year or for one month. onCreate
 * binds views through ButterKnife, shows the loading view and calls getCount with statis_date; the
 * retry listener and the date popup reuse that same call. Each call asks AticleController for
 * counts and hands a successful result to showData. showData records the latest year from the
 * server timestamp, lifts the status "7" entry into the header labels, gives the remaining entries
 * to the list adapter and prints the total. The popup built in showPop rewrites statis_date,
 * updates the period label and requests again.
 */
package com.norridex.duke.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norridex.duke.adpter.AticleStatuListAdapter;
import com.norridex.duke.base.BaseActivity;
import com.norridex.duke.http.AticleController;
import com.norridex.duke.http.ObjectCallback;
import com.norridex.duke.model.AticleStatuBean;
import com.norridex.duke.model.AticleStatusEntity;
import com.norridex.duke.model.template.SingleResult;
import com.norridex.duke.ui.edit.img.view.LoadingLayout;
import com.norridex.duke.view.NoScrollListView;
import com.norridex.duke.view.popwindow.PopupWindowSelectDate;
import com.norridex.lfduke.R;
import com.cdtv.protollib.util.ObjTool;
import com.ocean.util.DateTool;
import com.ocean.util.StringTool;

import java.util.Date;

import okhttp3.Call;

public class ArticlesStatistically extends BaseActivity{
    @BindView(com.cdtv.camera.R.id.time)
    TextView time;
    @BindView(R.id.select_time)
    LinearLayout selectTime;
    @BindView(R.id.userAticleName)
    TextView userAticleName;
    @BindView(R.id.userAticleNumber)
    TextView userAticleNumber;
    @BindView(R.id.listView)
    NoScrollListView listView;
    @BindView(R.id.loading_pb)
    ProgressBar loadingPb;
    @BindView(R.id.loading_fail_tv)
    TextView loadingFailTv;
    @BindView(R.id.img_fail)
    ImageView imgFail;
    @BindView(R.id.loading_fail_layout)
    RelativeLayout loadingFailLayout;
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;

    private AticleStatuListAdapter aticleStatuListAdapter;
    private PopupWindowSelectDate popupWindowSelectDate;//选择时间

    /**
     * Only the popup listeners set this, to "", a year number or year-MM-01; every getCount call
     * reads it, including retries.
     */
    String statis_date = "";//为空是全部数据，否则是年或月数据

    @BindView(R.id.t)
    LinearLayout t;
    @BindView(R.id.money)
    TextView money;
    private int maxYear;//最大年份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aticle_statistically);
        ButterKnife.bind(this);
        loadingLayout.showLoading(true);
        initTitle();
        titleRightTv.setText("");
        titleTv.setText("我的稿酬");
        titleTv.setVisibility(View.VISIBLE);
        pageName = "我的稿酬";
        selectTime.setOnClickListener(this);
        // Retry resends with the current statis_date, so a failed request for a chosen period is
        // retried for that same period.
        loadingLayout.setRetryListener(new LoadingLayout.IRetryListener() {
            @Override
            public void onRetry() {
                getCount(statis_date);
            }
        });

        getCount(statis_date);
    }

    /**
     * 请求数据
     */
    private void getCount(String statis_date){
        AticleController.getInstance().getAtileCounts(new ObjectCallback<SingleResult<AticleStatusEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                loadingLayout.showFailed("请检查网络后重试");
            }

            @Override
            public void onResponse(SingleResult<AticleStatusEntity> response, int id) {
                dismissProgressDialog();
                // A null response and a result other than 1 both end in the failure view; only
                // result 1 reaches showData.
                if(response == null){
                    show(com.cdtv.camera.R.string.tip_error_data);
                    loadingLayout.showFailed(getString(com.cdtv.camera.R.string.tip_error_data));
                }else if(response.getResult() == 1){
                    showData(response.getData());
                }else{
                    // a refusal shows the server's message over the retry view
                    loadingLayout.showFailed(response.getMessage());
                }
            }
        },statis_date);
    }

    /**
     * 展示
     * @param aticle
     */
    private void showData(AticleStatusEntity aticle){
        if(ObjTool.isNotNull(aticle)){
            // The timestamp is in seconds. Multiplying by 1000L gives the milliseconds Date
            // expects, in long arithmetic, and the year of that moment becomes the upper bound
            // offered by the date popup.
            maxYear = StringTool.strIntoInt(DateTool.getYear(new Date(aticle.getTimestamp()*1000L)));
        }
        // A null entity or a null list shows the empty view and stops here, leaving the header,
        // list and total as they were.
        if(!com.norridex.duke.util.ObjTool.isNotNull(aticle) || !com.norridex.duke.util.ObjTool.isNotNull(aticle.getList())){
            loadingLayout.showEmpty("暂无数据");
            return;
        }
        loadingLayout.showLoading(false);
        AticleStatuBean useActicle = null;
        // Only the first entry whose status equals "7" is taken out for the header. Removing it
        // inside the for-each works because the loop breaks at once, before the iterator advances
        // again.
        for(AticleStatuBean bean:aticle.getList()){
            if(bean.getStatus().equals("7")){
                useActicle = bean;
                aticle.getList().remove(bean);
                break;
            }
        }
        // With no such entry the header keeps its previous text. The color string must be one
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        if(com.norridex.duke.util.ObjTool.isNotNull(useActicle)){
            userAticleName.setText(""+useActicle.getName());
            userAticleNumber.setText(""+useActicle.getValue());
            userAticleNumber.setTextColor(Color.parseColor(useActicle.getColor()));
        }

        if(!com.norridex.duke.util.ObjTool.isNotNull(aticleStatuListAdapter)){
            aticleStatuListAdapter = new AticleStatuListAdapter(this);
            listView.setAdapter(aticleStatuListAdapter);
        }
        aticleStatuListAdapter.setDatas(aticle.getList());
        // A total of zero or below prints as "0.00"; a positive one uses Java's default
        // number-to-string conversion, so 12.5 shows as "12.5".
        if (aticle.getRemuner() > 0.00){
            money.setText(""+aticle.getRemuner());
        }else{
            money.setText("0.00");
        }

    }

    /**
     * PopupWindow
     */
    private void showPop(){
        // A new popup and listener are built when none exists yet or when the current one is still
        // showing; otherwise the existing popup is shown again. Either way the popup receives
        // maxYear only once data has set it above 0.
        if(!com.norridex.duke.util.ObjTool.isNotNull(popupWindowSelectDate) || popupWindowSelectDate.isShowing()){
            popupWindowSelectDate = new PopupWindowSelectDate(this, new PopupWindowSelectDate.PopSelectdateListener() {
                @Override
                public void selectDate(int year, int month) {
                    // Months below 10 get a leading zero so the period always reads year-MM-01:
                    // month 3 gives "-03-01" and month 11 gives "-11-01".
                    if(month<10){
                        statis_date = year+"-0"+month+"-01";
                    }else {
                        statis_date = year+"-"+month+"-01";
                    }
                    time.setText("("+year+"年"+month+"月)");
                    // statis_date is set before getCount, so a later retry repeats this same
                    // period; the popup closes afterwards.
                    getCount(statis_date);
                    popupWindowSelectDate.dismiss();
                }

                @Override
                public void selectYear(int year) {
                    time.setText("("+year+"年)");
                    statis_date = year+"";
                    getCount(statis_date);
                    popupWindowSelectDate.dismiss();
                }

                @Override
                public void selectAll() {
                    time.setText("(全部数据)");
                    statis_date = "";
                    getCount(statis_date);
                    popupWindowSelectDate.dismiss();
                }
            });
            if(maxYear>0){
                popupWindowSelectDate.setMaxYear(maxYear);
            }
            popupWindowSelectDate.showAtLocation((View) findViewById(R.id.t), Gravity.CENTER, 0, 0);
        }else{
            if(maxYear>0){
                popupWindowSelectDate.setMaxYear(maxYear);
            }
            popupWindowSelectDate.showAtLocation((View) findViewById(R.id.t), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.select_time:
                showPop();
                break;
            default:
                break;
        }
    }
}
