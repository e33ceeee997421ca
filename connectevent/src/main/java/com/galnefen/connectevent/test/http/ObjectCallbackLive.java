/*
 * Turns an OkHttp response body into an object of the subclass's type argument with fastjson,
 * logging the raw body first. The body is read once as a string, checked to be a JSON object, and
 * then parsed into the type found on the subclass's generic superclass.
 */
package com.galnefen.connectevent.test.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ObjectCallbackLive<T> extends Callback<T>
{
	@Override
	public T parseNetworkResponse(Response response, int id) throws Exception {
		String bodyStr = response.body().string();
		Log.e("response", "bodyStr==" + bodyStr);
		Type type = null;
		T result = null;
		try {
			// Built only to reject a body that is not a JSON object; the JSONException is logged
			// and rethrown from parseNetworkResponse.
			JSONObject jsonObject=new JSONObject(bodyStr);
			type = getSuperclassTypeParameter(getClass());
			result = JSON.parseObject(bodyStr, type);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("ObjectCallback", "返回数据格式异常");
			throw e;
		}
		return result;
	}

	static Type getSuperclassTypeParameter(Class<?> subclass)
	{
		Type superclass = subclass.getGenericSuperclass();
		Log.e("Type", "_" + superclass);
		// A raw subclass has no type argument to read, so subclasses must extend with a concrete
		// type, e.g. new ObjectCallbackLive<LoginResultBean>() {}.
		if(superclass instanceof Class )
		{
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterized = (ParameterizedType) superclass;
		return parameterized.getActualTypeArguments()[0];
	}
}
