/*
 * Lists notices, showing each title and its creation time, with the title view set selected when
 * the notice's status is "1". The backing list only grows through addDatas and is emptied by
 * clearDatas. The two setStatus methods mark one notice, found by position or by notice id, with
 * status "1" and refresh the list only when that status actually changes.
 */
package com.norridex.duke.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norridex.duke.model.GonggaoListBean;
import com.norridex.lfduke.R;
import com.cdtv.camera.util.LogUtils;
import com.ocean.util.ObjTool;

import java.util.ArrayList;
import java.util.List;

public class GonggaoListAdapter extends RecyclerView.Adapter<GonggaoListAdapter.MyViewHolder>  {

	protected int type;
	private List<GonggaoListBean> userList = new ArrayList<>();
	private Context context;
	public GonggaoListAdapter(Context context) {
		this.context=context;
	}

	public int getCount() {
		return userList.size();
	}

	public GonggaoListBean getItem(int arg0) {
		return userList.get(arg0);
	}


	class MyViewHolder  extends RecyclerView.ViewHolder {
		public  View layout;
		public  TextView tvName;
		public  ImageView img;
		public  TextView tvTime;
		public  ImageView imgPhoto;
		public  ImageView imgVideo;
		public  TextView tvStatus;

		public MyViewHolder(View itemView) {
			super(itemView);
			layout = itemView.findViewById(R.id.layout_item);
			tvName = (TextView) itemView.findViewById(R.id.tv_title);
			tvTime = (TextView) itemView.findViewById(R.id.tv_time);

		}

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gonggao_item,null);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder viewHolder, int position) {
		GonggaoListBean entity = userList.get(position);
		LogUtils.e("gonggao==="+entity);
		if (entity != null) {
			viewHolder.tvName.setText("" + entity.getTitle());
			// Only the exact string "1" selects the title; any other value, including null, clears
			// the selection left by a recycled row.
			if ("1".equals(entity.getStatus())){
				viewHolder.tvName.setSelected(true);
			}else{
				viewHolder.tvName.setSelected(false);
			}
			viewHolder.tvTime.setText(""+entity.getCreate_time_text());
		}
	}


	/**
	 * The position itself serves as the item id.
	 */
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getItemCount() {
		return userList.size();
	}

	/**
	 * Positions at or past the end are ignored. An entry whose status is already "1" causes no
	 * refresh.
	 */
	public void setStatus(int position) {
		if (position < getCount()) {
			GonggaoListBean info = userList.get(position);
			if (!"1".equals(info.getStatus())) {
				info.setStatus("1");
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Marks only the first entry that matches and is not yet "1", then stops scanning. notice_id
	 * must not be null, because equals is called on it.
	 */
	public void setStatus(String notice_id){
		if (ObjTool.isNotNull(userList)){
			for (int i=0;i<userList.size();i++){
				GonggaoListBean info = userList.get(i);
				if (notice_id.equals(info.getNotice_id()) && !"1".equals(info.getStatus())){
					info.setStatus("1");
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * Appends the new entries after the existing ones instead of replacing them.
	 */
	public void addDatas(List<GonggaoListBean> newsBeanList) {
		userList.addAll(newsBeanList);
		notifyDataSetChanged();
	}

	public void clearDatas(){
		userList.clear();
		notifyDataSetChanged();
	}
}
