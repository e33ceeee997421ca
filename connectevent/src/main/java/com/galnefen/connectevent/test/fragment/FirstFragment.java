/*
 * Start screen that inflates a layout with a make-call button. On each resume it wires that button
 * to the hosting activity's init, which starts the SDK init, login and call sequence. The click
 * handler casts getActivity() to MainFragmentActivity, so this fragment only works inside that
 * activity. The other lifecycle methods only log.
 */
package com.galnefen.connectevent.test.fragment;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galnefen.connectevent.utils.LogUtil;
import com.example.butelconnectevent.R;

public class FirstFragment extends Fragment
{
	Button btn_makecall_fragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_first, container,false);
			LogUtil.d("---onCreateView");
		btn_makecall_fragment=(Button) view.findViewById(R.id.btn_makecall_fragment);
		return view;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d("---onCreate");

	}
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d("---onResume");
		// The listener is set in onResume rather than onCreateView, so it is attached again on
		// every resume. It relies on onCreateView having already set the button field.
		btn_makecall_fragment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainFragmentActivity parentActivity = (MainFragmentActivity)getActivity();
				parentActivity.init();
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtil.d("---onConfigurationChanged");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.d("---onDestroy");
	}
}
