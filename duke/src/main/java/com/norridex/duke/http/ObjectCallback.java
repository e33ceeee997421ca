package com.norridex.duke.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the response body into the subclass's type argument; null when the body is not
 * that JSON.
 */
public abstract class ObjectCallback<T> extends Callback<T> {

	@Override
	public T parseNetworkResponse(Response response, int id) throws Exception {
		String bodyStr = response.body().string();
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		try {
			return JSON.parseObject(bodyStr, type);
		} catch (RuntimeException e) {
			Log.e("ObjectCallback", "返回数据格式异常");
			return null;
		}
	}
}
