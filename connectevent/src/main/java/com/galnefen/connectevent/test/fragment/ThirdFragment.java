/*
 * Third tab's screen. It inflates a static layout and logs each lifecycle step from attach to
 * detach, plus changes to its hidden state. The activity's switchThird adds it once and then
 * toggles it with hide and show. Hide and show call onHiddenChanged but not the pause and stop
 * methods, so the log shows which path was taken. It holds no state and reads no arguments.
 */
package com.galnefen.connectevent.test.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnefen.connectevent.utils.LogUtil;
import com.example.butelconnectevent.R;

public class ThirdFragment extends Fragment {
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LogUtil.d("---");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d("---onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.d("---onCreateView");
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_third, container,false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.d("--- ");
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.d("--- ");
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d("---onResume");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtil.d("---onConfigurationChanged");
	}
	@Override
	public void onPause() {
		super.onPause();
		LogUtil.d("--- ");
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtil.d("--- ");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.d("--- ");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.d("---onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtil.d("--- ");
	}

	/**
	 * Receives true when switchThird or setDefaultFragment hides this fragment and false when it
	 * is shown again. The view stays attached in both cases.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtil.d("--- hidden="+hidden);
	}
}
