/*
 * Callback for a tapped list item: its view, bound item and position.
 */
package com.norridex.duke.adpter.recyclerview;

import android.view.View;

public interface OnRecyclerViewItemClickListener<T> {
	void onItemClick(View view, T item, int position);
}
