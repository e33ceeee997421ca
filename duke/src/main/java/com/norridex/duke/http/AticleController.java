package com.norridex.duke.http;

import com.norridex.duke.base.CustomApplication;
import com.norridex.duke.model.AticleStatusEntity;
import com.norridex.duke.model.template.SingleResult;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * The article requests to the server (the app setting's address).
 */
public class AticleController {
	private static AticleController instance;

	public static synchronized AticleController getInstance() {
		if (instance == null) {
			instance = new AticleController();
		}
		return instance;
	}

	/** Article counts per status and the remuneration; statisDate "" all time, "yyyy" a year, "yyyy-MM-01" a month. */
	public void getAtileCounts(ObjectCallback<SingleResult<AticleStatusEntity>> callback, String statisDate) {
		OkHttpUtils.getInstance().get().url(CustomApplication.getServerUrl() + "/article/statistics")
				.addParams("statis_date", statisDate)
				.build().execute(callback);
	}
}
