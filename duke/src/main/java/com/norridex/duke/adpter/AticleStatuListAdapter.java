/*
 * List adapter over a replaceable list of status beans, showing each bean's name and its value
 * text in the bean's colour. setDatas swaps the list and redraws. getView reuses a recycled row
 * when given one and inflates a new one otherwise.
 */
package com.norridex.duke.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norridex.duke.model.AticleStatuBean;
import com.norridex.lfduke.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per article status: its name, and its count in the status's colour.
 */
public class AticleStatuListAdapter extends BaseAdapter {
	private List<AticleStatuBean> datas = new ArrayList<>();
	private Context context;

	public AticleStatuListAdapter(Context context) {
		this.context = context;
	}

	public void setDatas(List<AticleStatuBean> datas) {
		// The caller's list is kept as given, not copied; it must not be null, since getCount
		// reads its size.
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public AticleStatuBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.aticle_statu_item, parent, false);
		}
		AticleStatuBean bean = datas.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText("" + bean.getName());
		TextView value = (TextView) convertView.findViewById(R.id.tv_value);
		value.setText("" + bean.getValue());
		// A colour string that Color.parseColor cannot read throws IllegalArgumentException while
		// the row is being bound.
		value.setTextColor(Color.parseColor(bean.getColor()));
		return convertView;
	}
}
