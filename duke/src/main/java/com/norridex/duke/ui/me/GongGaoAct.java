/*
 * Shows a paged list of notices with pull-to-refresh and load-more. onCreate shows the loading
 * view and starts a refresh. A refresh resets pageNumber to 0, load-more leaves it as it is, and
 * both call getData, which advances pageNumber before requesting that page from UserController.
 * When page 1 arrives the adapter is cleared; each response then appends its items and tells the
 * pull view whether more pages remain. Tapping an item opens GongGaoDetailAct for a result, and a
 * returned id is passed to the adapter's setStatus.
 */
package com.norridex.duke.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norridex.duke.adpter.GonggaoListAdapter;
import com.norridex.duke.base.BaseActivity;
import com.norridex.duke.http.ObjectCallback;
import com.norridex.duke.http.UserController;
import com.norridex.duke.model.GonggaoListBean;
import com.norridex.duke.model.template.MultiResult;
import com.norridex.duke.ui.edit.img.view.LoadingLayout;
import com.norridex.duke.util.ObjTool;
import com.norridex.lfduke.R;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

import okhttp3.Call;

public class GongGaoAct extends BaseActivity {
    private RecyclerView listview;
    private PtrClassicFrameLayout pullToRefreshListView;
    /**
     * Number of the page last requested: 0 means nothing has been requested yet, and getData
     * raises it before each request.
     */
    private int pageNumber = 0;
    private GonggaoListAdapter adapter;
    private LoadingLayout loadingLayout;
    /**
     * Request code used when opening a notice's detail screen.
     */
    private static final int READ_GONGGAO = 1023;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gonggao_layout);
        initTitle();
        titleTv.setText("公告");
        titleRightTv.setText("");
        initView();
        loadingLayout.showLoading(true);
        pullToRefreshListView.autoRefresh();
        pageName = "公告页";
    }

    private void initView(){
        pullToRefreshListView = (PtrClassicFrameLayout) findViewById(R.id.pullview);
        listview = (RecyclerView) findViewById(R.id.listview);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.setRetryListener(new LoadingLayout.IRetryListener() {
            @Override
            public void onRetry() {
                loadingLayout.showLoading(true);
                // Retry shows the loading view and triggers a full refresh, which restarts from
                // page 1.
                pullToRefreshListView.autoRefresh(true);
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(layoutManager);
        if(adapter == null){
            adapter = new GonggaoListAdapter(this);
        }
        // The list adapter is wrapped in RecyclerAdapterWithHF, which delivers item clicks; the
        // click handler still reads items from the inner adapter by position.
        final RecyclerAdapterWithHF mAdapter = new RecyclerAdapterWithHF(adapter);
        listview.setAdapter(mAdapter);
        pullToRefreshListView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                pageNumber = 0;
                getData();
            }
        });
        pullToRefreshListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getData();
            }
        });

        mAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                GonggaoListBean bean = GongGaoAct.this.adapter.getItem(position);
                Intent intent = new Intent(GongGaoAct.this, GongGaoDetailAct.class);
                intent.putExtra("id", bean.getNotice_id());
                startActivityForResult(intent, READ_GONGGAO);
            }
        });
        pullToRefreshListView.setLoadMoreEnable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK return carrying an "id" extra marks that notice through setStatus,
        // whatever the request code.
        if(resultCode == Activity.RESULT_OK && data.hasExtra("id") && adapter != null){
            adapter.setStatus(data.getStringExtra("id"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void getData(){
        // Raised before the request so both callbacks see the page they are handling. For example,
        // a refresh sets 0, so this request is page 1 and its response clears the old rows.
        pageNumber++;
        UserController.getInstance().requestGongGaoList(pageNumber, new ObjectCallback<MultiResult<GonggaoListBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                show(R.string.tip_network_exception);
                pullToRefreshListView.refreshComplete();
                pullToRefreshListView.loadMoreComplete(true);
                // A failed first page keeps load-more enabled; a failed later page turns it off.
                if (pageNumber == 1) {
                    pullToRefreshListView.setLoadMoreEnable(true);
                } else {
                    pullToRefreshListView.setLoadMoreEnable(false);
                }
                loadingLayout.showFailed("请检查网络后重试");
                // the failed page is asked again by the next load
                pageNumber--;

            }

            @Override
            public void onResponse(MultiResult<GonggaoListBean> response, int id) {
                pullToRefreshListView.refreshComplete();
                loadingLayout.showLoading(false);
                // Page 1 replaces the list, so old rows are dropped before the new ones are added.
                if (pageNumber == 1) {
                    adapter.clearDatas();
                }
                if(response == null){
                    show(com.cdtv.camera.R.string.tip_error_data);
                    if (pageNumber == 1) {
                        loadingLayout.showEmptyImg(R.drawable.no_data);
                    }
                }else{
                    if(response.getResult() == 1 && com.norridex.duke.util.ObjTool.isNotNull(response.getData())){
                        if(com.norridex.duke.util.ObjTool.isNotNull(response.getData().getLists())){
                            adapter.addDatas(response.getData().getLists());
                        }
                        if(com.norridex.duke.util.ObjTool.isNotNull(response.getData().getPagebar())){
                            // With a page bar, load-more stops once the last page is reached: with
                            // totalpage 3, pages 1 and 2 report more data and page 3 reports none.
                            // Without a page bar, more pages are assumed.
                            if (pageNumber >= response.getData().getPagebar().getTotalpage()) {
                                pullToRefreshListView.loadMoreComplete(false);
                            } else {
                                pullToRefreshListView.loadMoreComplete(true);
                            }
                        }else{
                            pullToRefreshListView.loadMoreComplete(true);
                        }
                    }else{
                        // A result other than 1, or one without data, stops load-more and shows
                        // the server's message.
                        pullToRefreshListView.loadMoreComplete(false);
                        show(response.getMessage());
                    }
                    // The empty image appears only when page 1 leaves the list empty; an empty
                    // later page keeps the rows already shown.
                    if(adapter.getItemCount() > 0){
                        loadingLayout.showLoading(false);
                    }else {
                        if (pageNumber == 1) {
                            loadingLayout.showEmptyImg(R.drawable.no_data);
                        }
                    }
                }
            }
        });
    }
}
