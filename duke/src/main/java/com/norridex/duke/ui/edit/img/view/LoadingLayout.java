/*
 * Inflates one layout into itself and keeps its four state views. Each show method sets its text
 * or image and then calls only(), which leaves just that view visible, so every call replaces the
 * state the previous one set. showLoading(false) passes null, which hides the whole frame. A tap
 * on the failure view reaches whichever retry listener is set at that moment.
 */
package com.norridex.duke.ui.edit.img.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norridex.lfduke.R;

/**
 * Lies over a screen's content and shows one state at a time: loading, failed (tap to
 * retry), empty as text, or empty as an image. showLoading(false) uncovers the content.
 */
public class LoadingLayout extends FrameLayout {
	private final View loadingPb, failLayout;
	private final TextView failTv, emptyTv;
	private final ImageView emptyImg;
	private IRetryListener retryListener;

	public interface IRetryListener {
		void onRetry();
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
		loadingPb = findViewById(R.id.loading_pb);
		failLayout = findViewById(R.id.loading_fail_layout);
		failTv = (TextView) findViewById(R.id.loading_fail_tv);
		emptyTv = (TextView) findViewById(R.id.loading_empty_tv);
		emptyImg = (ImageView) findViewById(R.id.loading_empty_img);
		failLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so it can be set after construction; with none
				// set, a tap does nothing.
				if (retryListener != null) {
					retryListener.onRetry();
				}
			}
		});
	}

	public void setRetryListener(IRetryListener listener) {
		retryListener = listener;
	}

	private void only(View shown) {
		// The frame's own visibility decides whether the content below is covered.
		setVisibility(shown == null ? GONE : VISIBLE);
		for (View v : new View[]{loadingPb, failLayout, emptyTv, emptyImg}) {
			v.setVisibility(v == shown ? VISIBLE : GONE);
		}
	}

	public void showLoading(boolean show) {
		only(show ? loadingPb : null);
	}

	public void showFailed(String msg) {
		failTv.setText(msg);
		only(failLayout);
	}

	public void showEmpty(String msg) {
		emptyTv.setText(msg);
		only(emptyTv);
	}

	public void showEmptyImg(int resId) {
		emptyImg.setImageResource(resId);
		only(emptyImg);
	}
}
