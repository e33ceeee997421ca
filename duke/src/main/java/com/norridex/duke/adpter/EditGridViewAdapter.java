/*
 * Shows a three-column grid for choosing upload media: position 0 is always the video slot held in
 * Bimp.video, positions 1 to n are the entries of the list Bimp.tempSelectBitmap, and position n+1
 * is an add-image tile. The constructor works out one tile size, which every holder then applies
 * to its frame. Binding reads the shared Bimp state and each item's upstate to pick the thumbnail,
 * progress, size and upload label. Taps on a tile or its delete icon come back to this adapter
 * with the position in the view tag. Confirmed deletes change Bimp and UpLoadManager, then refresh
 * the grid and the activity.
 */
package com.norridex.duke.adpter;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norridex.duke.adpter.recyclerview.OnRecyclerViewItemClickListener;
import com.norridex.duke.model.FileItem;
import com.norridex.duke.ui.edit.EditActivity;
import com.norridex.duke.ui.edit.img.utils.FileUtil;
import com.norridex.duke.ui.edit.img.utils.Util;
import com.norridex.duke.ui.edit.upload.UpLoadManager;
import com.norridex.duke.util.Bimp;
import com.norridex.duke.util.DPUtil;
import com.norridex.duke.util.FileUtils;
import com.norridex.duke.util.ObjTool;
import com.cdtv.camera.R;
import com.cdtv.camera.views.dialog.SureSubmitNewDialog;
import com.ocean.util.LogUtils;

/**
 * The adapter is the click listener for every holder's frame and delete icon, so one onClick
 * serves all tiles.
 */
public class EditGridViewAdapter extends RecyclerView.Adapter<EditGridViewAdapter.ImgViewHolder> implements   View.OnClickListener{

	@Override
	public void onClick(View v) {
		// The tag is the position written during binding. For the add-image tile getItem returns
		// null, so the listener gets a null item together with that position.
		switch (v.getId()) {
			case R.id.layout:
			if(mOnItemClickListener!=null){
				int pos = (int) v.getTag();
				mOnItemClickListener.onItemClick(v,getItem(pos),pos);

			}
				break;
			case com.norridex.lfduke.R.id.img_delete:
				int position = (int) v.getTag();
				onCheckDelete(position);
				break;
		}
	}

	/**
	 * The title depends on file type: 1 is an image and 2 is a video. Nothing is removed until the
	 * first dialog button confirms.
	 */
	private void onCheckDelete(final int position) {
		final FileItem item = getItem(position);
		String title = null;
		if (item.getFiletype() == 1) {
			title = "您确定要删除该图片吗！";
		} else if (item.getFiletype() == 2) {
			title = "您确定要删除该视频吗！";
		}
		dialog = new SureSubmitNewDialog(context, com.norridex.lfduke.R.style.MyDialog,
				new SureSubmitNewDialog.ButtonOnClickListener() {

					@Override
					public void onClickButton1() {
						if (item != null) {
							switch (item.getFiletype()) {
								case 1:
									// Image tiles sit one slot after the video, so position p is
									// list index p-1. For example, position 2 removes index 1, and
									// the removed item is also dropped from UpLoadManager.
									if (position >= 1&& ObjTool.isNotNull(Bimp.tempSelectBitmap)) {
										FileItem fileItem = Bimp.tempSelectBitmap.remove(position-1);
										UpLoadManager.getInstance().remove(fileItem);
									}
									notifyDataSetChanged();
									break;
								case 2:
									// The video slot is never removed. It is replaced with an
									// empty type-2 FileItem, so position 0 still exists and binds
									// as the add-video tile because it has no image path.
									UpLoadManager.getInstance().remove(Bimp.video);
									FileItem videoDefault = new FileItem();
									videoDefault.setFiletype(2);
									Bimp.video = videoDefault;
									notifyDataSetChanged();
									break;
							}
							// Runs after either kind of removal, so the activity can recheck its
							// state.
							context.checkHasAddation();
						}
						dialog.dismiss();
					}

					@Override
					public void onClickButton2() {
						dialog.dismiss();
					}
				}, title, "确定", "取消");
		dialog.show();

	}

	/**
	 * Kept as a field so the anonymous button listener can dismiss the dialog it belongs to.
	 */
	private SureSubmitNewDialog dialog;
	private int selectedPosition = -1;			// 选中的位置
	private boolean shape;	
	private int COLUMNUM=3;
	private LayoutInflater inflater;			// 视图容器	
	private EditActivity context;
	/**
	 * This single LayoutParams object is shared by every holder's frame. It is built in the
	 * constructor, before any holder exists.
	 */
	private ViewGroup.LayoutParams params;

	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	public boolean isShape() {
		return shape;
	}

	public void setShape(boolean shape) {
		this.shape = shape;
	}
	public EditGridViewAdapter(EditActivity context) {
		inflater = LayoutInflater.from(context);
		this.context=context;
		// Tile width is the screen width minus the side margins (dp30) and two dp15 gaps, split
		// over three columns, and height keeps a 43:37 ratio. For example, a 1080 px screen with
		// dp30 = 90 px and dp15 = 45 px gives (1080 - 180) / 3 = 300 px wide and 300 * 37 / 43 =
		// 258 px high.
		int width=(DPUtil.getScreenWidth(context)-(context.getResources().getDimensionPixelOffset(R.dimen.dp30)+context.getResources().getDimensionPixelOffset(R.dimen.dp15)*(COLUMNUM-1)))/COLUMNUM;
		int height=(width*37)/43;
		params = new AbsListView.LayoutParams(width,height);
	}

	/**
	 * Maps position 0 to Bimp.video, position size+1 to null (the add tile), and any other
	 * positive position p to list index p-1. Negative positions also give null. With two images,
	 * positions 1 and 2 are the images and position 3 is the add tile.
	 */
	public FileItem getItem(int position){
		FileItem item = null;
		if(position == 0){
			item = Bimp.video;
		}else if(position == Bimp.tempSelectBitmap.size()+1){
			item = null;
		}else if(position>0){
			LogUtils.e("postion=="+(position-1));
			item = Bimp.tempSelectBitmap.get(position-1);
		}
		return item;
	}

	class ImgViewHolder extends RecyclerView.ViewHolder {
		public ImageView image;
		public ImageView imagePlay;
		public ImageView imageDelete;
		public TextView tvFlag;
		public TextView tvSize;
		public TextView tvProgress;
		public RelativeLayout bottom;
		public FrameLayout layout;
		/**
		 * Listeners are attached once here. Their tags are rewritten on every bind, so a recycled
		 * holder resolves clicks to its current position.
		 */
		public ImgViewHolder(View view) {

			super(view);

			image = (ImageView) view.findViewById(com.norridex.lfduke.R.id.item_grida_image);
			imagePlay = (ImageView) view.findViewById(com.norridex.lfduke.R.id.img_play);
			imageDelete = (ImageView) view.findViewById(com.norridex.lfduke.R.id.img_delete);
			tvFlag = (TextView) view.findViewById(com.norridex.lfduke.R.id.tv_flag);
			tvSize = (TextView) view.findViewById(com.norridex.lfduke.R.id.tv_size);
			tvProgress = (TextView) view.findViewById(com.norridex.lfduke.R.id.tv_process);
			bottom = (RelativeLayout) view.findViewById(com.norridex.lfduke.R.id.item_bottom_layout);
			layout = (FrameLayout) view.findViewById(R.id.layout);
			layout.setLayoutParams(params);
			imageDelete.setOnClickListener(EditGridViewAdapter.this);
			layout.setOnClickListener(EditGridViewAdapter.this);

		}
	}

	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public ImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(com.norridex.lfduke.R.layout.item_published_grida,parent,false);
		return new ImgViewHolder(view);
	}
	@Override
	public void onBindViewHolder(final ImgViewHolder holder, int position) {
		// Holders are recycled and the branches below hide different views. Every view is
		// therefore made visible again before the branch for this position decides, and the
		// flag's stop listener, which only image rows set again, is dropped.
		holder.tvFlag.setOnClickListener(null);
		holder.tvFlag.setClickable(false);
		holder.image.setVisibility(View.VISIBLE);
		holder.imageDelete.setVisibility(View.VISIBLE);
		holder.tvProgress.setVisibility(View.VISIBLE);
		holder.tvSize.setVisibility(View.VISIBLE);
		holder.tvFlag.setVisibility(View.VISIBLE);
		holder.imagePlay.setVisibility(View.VISIBLE);
		holder.bottom.setVisibility(View.VISIBLE);
		holder.imageDelete.setTag(position);
		// A non-empty file URL means the video is already on the server. Its imgurl is loaded as
		// the cover, and the flag always shows the upload-finished text whatever the upstate is.
		if (position == 0) {
			/** 加载视频第一帧图片 **/
			final FileItem item = Bimp.video;
			holder.layout.setTag(position);
			if (!(item == null) && ObjTool.isNotNull(item.getFileurl())) {
				// Errors thrown while starting a Glide load, including OutOfMemoryError, are
				// swallowed after asking for a garbage collection, so the rest of the tile still
				// binds.
				try {
					Glide.with(context).load(item.getImgurl())
							.placeholder(com.norridex.lfduke.R.drawable.default_img).centerCrop()
							.error(com.norridex.lfduke.R.drawable.default_img).centerCrop().into(holder.image);
				} catch (OutOfMemoryError e) {
					System.gc();
				} catch (Exception e) {
					System.gc();
				}
				holder.tvProgress.setText( item.getProgress() + "%");
				holder.imagePlay.setImageResource(com.norridex.lfduke.R.drawable.icn_play_big);
				holder.image.setVisibility(View.VISIBLE);
				holder.tvSize.setText(FileUtils.FormetFileSize(item.getFilesize()));
				holder.tvFlag.setVisibility(View.VISIBLE);
				holder.tvFlag.setText("上传完毕");
			} else {
				// A local video prefers its thumbnail path and falls back to the formatted image
				// path.
				if (item != null&&item.getImagePath() != null) {
					holder.image.setImageBitmap(null);
					try{
						Glide.with(context).load(ObjTool.isNotNull(item.getThumbnailPath())?item.getThumbnailPath():FileUtil.getFormatFilePath(item.getImagePath()))
								.centerCrop().placeholder(com.norridex.lfduke.R.drawable.default_img)
								.error(com.norridex.lfduke.R.drawable.default_img).into(holder.image);
					}catch(OutOfMemoryError e){
						System.gc();
					}catch (Exception e){
						System.gc();
					}
					holder.tvSize.setText(FileUtils.FormetFileSize(item.getFilesize()));
					holder.imagePlay.setVisibility(View.GONE);
					holder.tvProgress.setText(item.getProgress() +"%");
					// The play icon stays hidden for upstates 99, 102 and 103 (labelled
					// tap-to-pause, waiting and tap-to-continue) and is shown for every other
					// state.
					if(item.getUpstate() == 99
							|| item.getUpstate() == 102
							|| item.getUpstate() == 103){
						holder.imagePlay.setVisibility(View.GONE);
					}else{
						holder.imagePlay.setImageResource(com.norridex.lfduke.R.drawable.icn_play_big);
						holder.imagePlay.setVisibility(View.VISIBLE);

					}
					initUploadState(item,holder.tvFlag);
				} else {
					// An empty video slot shows the add-video drawable with its delete icon, texts
					// and bottom bar hidden, so it cannot be deleted.
					holder.image.setImageResource(com.norridex.lfduke.R.drawable.add_video);
					holder.imagePlay.setVisibility(View.GONE);
					holder.imageDelete.setVisibility(View.GONE);
					holder.tvFlag.setText("");
					holder.tvFlag.setVisibility(View.GONE);
					holder.tvProgress.setVisibility(View.GONE);
					holder.tvSize.setVisibility(View.GONE);
					holder.bottom.setVisibility(View.GONE);
				}
				if (item != null && !ObjTool.isNotNull(item.getImagePath()) && !ObjTool.isNotNull(item.getFileurl())) {
					holder.tvProgress.setVisibility(View.GONE);
					holder.imagePlay.setVisibility(View.GONE);
					holder.tvSize.setVisibility(View.GONE);
					holder.tvFlag.setVisibility(View.GONE);
				}
			}
		} else if (position == (Bimp.tempSelectBitmap.size() + 1)) {
			holder.layout.setTag(position);
			// When this position equals Util.num the tile image is hidden; with Util.num at 9 that
			// happens once 8 images are selected. The reset at the top of binding makes the image
			// visible again on later binds.
			if (position == Util.num) {
				holder.image.setVisibility(View.GONE);
				holder.tvFlag.setText("");
			}
			holder.imageDelete.setVisibility(View.GONE);
			holder.tvProgress.setVisibility(View.GONE);
			holder.imagePlay.setVisibility(View.GONE);
			holder.tvSize.setVisibility(View.GONE);
			holder.tvFlag.setVisibility(View.GONE);
			holder.image.setImageResource(com.norridex.lfduke.R.drawable.add_image);
			holder.bottom.setVisibility(View.GONE);
		} else {
			final FileItem item = getItem(position);
			holder.layout.setTag(position);
			final int pos = position;
			initUploadState(item,holder.tvFlag);
			switch (item.getFiletype()) {
			case 1:

				// An image with a file URL loads from that URL. Otherwise it loads from its
				// formatted local path, with no error drawable set.
				if (ObjTool.isNotNull(item.getFileurl())) {
					try{
						Glide.with(context).load(item.getFileurl())
								.placeholder(com.norridex.lfduke.R.drawable.default_img).centerCrop()
								.error(com.norridex.lfduke.R.drawable.default_img).into(holder.image);
					}catch(OutOfMemoryError e){
						System.gc();
					}catch (Exception e){
						System.gc();
					}
				} else {
					try{
						Glide.with(context).load(FileUtil
								.getFormatFilePath(item.getImagePath()))
								.centerCrop().placeholder(com.norridex.lfduke.R.drawable.default_img)
								.into(holder.image);
					}catch(OutOfMemoryError e){
						System.gc();
					}catch (Exception e){
						System.gc();
					}

				}
				holder.image.setVisibility(View.VISIBLE);
				holder.imagePlay.setVisibility(View.GONE);
				holder.tvProgress.setVisibility(View.VISIBLE);

				if (ObjTool.isNotNull(item.getFileurl())) {
					holder.tvSize.setText(FileUtils.FormetFileSize(item.getFilesize()));
				} else {
					holder.tvSize.setText(FileUtils.FormetFileSize(item.getFilesize()));
				}
				holder.tvProgress.setText(item.getProgress() + "%");
				LogUtils.e("pos==="+pos);
				holder.tvFlag.setVisibility(View.VISIBLE);
				// The flag acts as a stop button only while the item's upstate is 99; in any other
				// state a tap does nothing. The listener holds the item from this bind, and the
				// reset at the top clears it before the holder is rebound.
				holder.tvFlag.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (99 == item.getUpstate()) {
							UpLoadManager.getInstance().stop(item);
						}
					}
				});
				// With neither an image path nor a file path, the progress, play, size and flag
				// views are hidden, even if a URL image was loaded.
				if (!ObjTool.isNotNull(item.getImagePath()) && !ObjTool.isNotNull(item.getFilepath())) {
					holder.tvProgress.setVisibility(View.GONE);
					holder.imagePlay.setVisibility(View.GONE);
					holder.tvSize.setVisibility(View.GONE);
					holder.tvFlag.setVisibility(View.GONE);
				}
				break;
			case 2:
				// Uploaded videos in the list load from their URL. Local ones prefer the formatted
				// thumbnail path, and a video with no image path falls back to the add-video look.
				if (ObjTool.isNotNull(item.getFileurl())) {
					try{
						Glide.with(context).load(item.getFileurl())
								.placeholder(com.norridex.lfduke.R.drawable.default_img).centerCrop()
								.error(com.norridex.lfduke.R.drawable.default_img).into(holder.image);
					}catch(OutOfMemoryError e){
						System.gc();
					}catch (Exception e){
						System.gc();
					}
					if (ObjTool.isNotNull(item.getFileurl())) {
						holder.tvSize.setText(FileUtils.FormetFileSize(item.getFilesize()));
					} else {
						holder.tvSize.setText(FileUtils.FormetFileSize(item.getFilesize()));
					}
					holder.imagePlay.setImageResource(com.norridex.lfduke.R.drawable.icn_play_big);


				} else {
					if (item != null&&item.getImagePath() != null) {
						try{
							Glide.with(context).load(
									ObjTool.isNotNull(item.getThumbnailPath())?FileUtil
											.getFormatFilePath(item.getThumbnailPath())
											:FileUtil.getFormatFilePath(item.getImagePath()))
									.centerCrop().placeholder(com.norridex.lfduke.R.drawable.default_img)
									.error(com.norridex.lfduke.R.drawable.default_img).into(holder.image);
						}catch(OutOfMemoryError e){
							System.gc();
						}catch (Exception e){
							System.gc();
						}

						holder.imagePlay.setVisibility(View.VISIBLE);

						if (ObjTool.isNotNull(item.getFileurl())) {
							holder.tvSize.setText(FileUtils.FormetFileSize(item.getFilesize()));
						} else {
							holder.tvSize.setText(FileUtils.FormetFileSize(item.getFilesize()));
						}
						holder.tvProgress.setText(item.getProgress() + "%");
						holder.imagePlay.setImageResource(com.norridex.lfduke.R.drawable.icn_play_big);


					} else {
						holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
								com.norridex.lfduke.R.drawable.add_video));
						holder.imagePlay.setVisibility(View.GONE);
						holder.imageDelete.setVisibility(View.GONE);
						holder.tvFlag.setText("");
						holder.tvFlag.setVisibility(View.GONE);
						holder.tvProgress.setVisibility(View.GONE);
						holder.tvSize.setVisibility(View.GONE);
						holder.bottom.setVisibility(View.GONE);
					}
				}
				if (!ObjTool.isNotNull(item.getImagePath()) && !ObjTool.isNotNull(item.getFilepath())) {
					holder.tvProgress.setVisibility(View.GONE);
					holder.imagePlay.setVisibility(View.GONE);
					holder.tvSize.setVisibility(View.GONE);
					holder.tvFlag.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	}




	@Override  
	public int getItemCount() {
		// The count adds two tiles beyond the list, the video slot and the add tile, so an empty
		// list still gives 2.
		return Bimp.tempSelectBitmap.size()+2;
	}

	/**
	 * Turns upload state codes into flag text: -11, 93 and 100 show failed; 92 and 96 show
	 * finished; 99 tap-to-pause; 102 waiting; 103 tap-to-continue; any other code clears the text.
	 * A null item leaves the text as it was.
	 */
	private void initUploadState(FileItem item,TextView tvFlag){
		if(item != null){
			switch (item.getUpstate()) {
			case -11:
			case 93:
			case 100:
				tvFlag.setText("上传失败");
				break;
			case 92:
			case 96:
				tvFlag.setText("上传完毕");
				break;
			case 99:
				tvFlag.setText("点击暂停");
				break;
			case 102:
				tvFlag.setText("等待上传");
				break;
			case 103:
				tvFlag.setText("点击继续");
				break;
				default:
					tvFlag.setText("");
					break;
			}
		}
	}

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
		this.mOnItemClickListener = listener;
	}

}
