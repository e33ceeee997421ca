/*
 * Shows local photo folders as a list, each with the folder's first image, its name and its image
 * count. Binding stores each row's ImageGroup in the row view's tag. One click listener, set when
 * the row is created, reads that tag and opens ImageListActivity for a result with the folder name
 * and image paths, using request code AmbulmMainActivity.AMBULM_PIC. The caller's list is kept by
 * reference, so the caller must notify this adapter after changing it.
 */
package com.norridex.duke.adpter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norridex.duke.ui.edit.img.AmbulmMainActivity;
import com.norridex.duke.ui.edit.img.ImageGroup;
import com.norridex.duke.ui.edit.img.ImageListActivity;
import com.norridex.duke.ui.edit.img.utils.FileUtil;
import com.norridex.lfduke.R;
import com.cdtv.protollib.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/** 本地照片目录adapter */  
public  class ImageGroupAdapter extends RecyclerView.Adapter<ImageGroupAdapter.ViewHolder>  {

	private Activity mContext = null;
	private List<ImageGroup> mDataList = null;

	public ImageGroupAdapter(Activity context , List<ImageGroup> dataList, View footerView){
		mDataList = dataList;
		mContext = context;
	}

	/**
	 * Positions outside the list give null instead of throwing.
	 */
	public ImageGroup getItem(int position) {
		return (position >= 0 && position < mDataList.size()) ? mDataList
				.get(position) : null ;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView mImageIv;
		public TextView mTitleTv;
		public TextView mCountTv;

		public ViewHolder(View view) {
			super(view);
			mImageIv = (ImageView) view.findViewById(R.id.group_item_image_iv);
			mTitleTv = (TextView) view.findViewById(R.id.group_item_title_tv);
			mCountTv = (TextView) view.findViewById(R.id.group_item_count_tv);
		}
	}

	@Override  
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_group_item,null);
		// The listener is made once per row view and reads the group from the tag, so it always
		// opens the group bound most recently. A row with a null tag does nothing when tapped.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageGroup data = (ImageGroup) v.getTag();
				if (null == data)
					return;
				ArrayList<String> childList = data.getImages();
				Intent mIntent = new Intent(mContext,
						ImageListActivity.class);
				mIntent.putExtra("extra_title",
						data.getDirName());
				mIntent.putStringArrayListExtra(
						"extra_images", childList);
				mContext.startActivityForResult(mIntent, AmbulmMainActivity.AMBULM_PIC);

			}
		});

		return new ViewHolder(view);
	}
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		ImageGroup data = getItem(position);
		// The tag is set before the null check, so a row rebound to a missing group clears its old
		// group and stops opening it.
		holder.itemView.setTag(data);
		if (null == data)
			return;
		String path = data.getFirstImgPath();
		holder.mTitleTv.setText(data.getDirName());
		holder.mCountTv.setText(mContext.getString(R.string.image_count,""+data.getImageCount()));
		holder.mImageIv.setTag(path);
		// Paths starting with "http" are loaded directly. Any other path goes through FileUtil
		// formatting, and exceptions are logged rather than passed up.
		if (path.startsWith("http")){
			FileUtil.getFormatFilePath(path);
			Glide.with(mContext).load(path).placeholder(R.drawable.pic_thumb).into(holder.mImageIv);

		}else {
			try {
				String pathStr = FileUtil.getFormatFilePath(path);
				Glide.with(mContext).load(pathStr)
						.placeholder(R.drawable.pic_thumb)
						.error(R.drawable.pic_thumb).into(holder.mImageIv);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.e("e==" + e.getMessage());
			}
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return mDataList.size();
	}

}
