package com.norridex.duke.http;

import com.norridex.duke.base.CustomApplication;
import com.norridex.duke.model.GonggaoListBean;
import com.norridex.duke.model.template.MultiResult;
import com.norridex.duke.model.template.SingleResult;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * The user's requests to the server (the app setting's address).
 */
public class UserController {
	private static UserController instance;

	public static synchronized UserController getInstance() {
		if (instance == null) {
			instance = new UserController();
		}
		return instance;
	}

	/** One page (1-based) of the notice list. */
	public void requestGongGaoList(int page, ObjectCallback<MultiResult<GonggaoListBean>> callback) {
		OkHttpUtils.getInstance().get().url(CustomApplication.getServerUrl() + "/notice/list")
				.addParams("page", String.valueOf(page))
				.build().execute(callback);
	}

	/** One notice; the server marks it read. */
	public void requestGongGaoDetail(String id, ObjectCallback<SingleResult<GonggaoListBean>> callback) {
		OkHttpUtils.getInstance().get().url(CustomApplication.getServerUrl() + "/notice/detail")
				.addParams("id", id)
				.build().execute(callback);
	}
}
