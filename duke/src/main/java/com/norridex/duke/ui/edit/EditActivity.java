/*
 * Builds the compose screen's three-column grid from the shared selection in Bimp. The grid
 * redraws on resume and whenever UpLoadManager reports progress. Tapping an empty non-first tile
 * opens the album, which adds images to that selection and starts their upload. Tapping a tile
 * that has an image path shows the picture in a dialog. The upload listener is set in onCreate and
 * removed in onDestroy, so the manager does not call back into a finished screen.
 */
package com.norridex.duke.ui.edit;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norridex.duke.adpter.EditGridViewAdapter;
import com.norridex.duke.adpter.recyclerview.OnRecyclerViewItemClickListener;
import com.norridex.duke.base.BaseActivity;
import com.norridex.duke.model.FileItem;
import com.norridex.duke.ui.edit.img.AmbulmMainActivity;
import com.norridex.duke.ui.edit.img.utils.FileUtil;
import com.norridex.duke.ui.edit.img.utils.Util;
import com.norridex.duke.ui.edit.upload.UpLoadManager;
import com.norridex.duke.util.Bimp;
import com.norridex.duke.util.ObjTool;
import com.norridex.lfduke.R;

/**
 * The compose screen: the media grid (the video slot, the chosen images, the add tile) while
 * they upload. The add tile opens the album; a media tile shows its picture.
 */
public class EditActivity extends BaseActivity implements OnRecyclerViewItemClickListener<FileItem> {
    private EditGridViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_layout);
        initTitle();
        titleTv.setText("发布");
        titleRightTv.setVisibility(View.GONE);
        pageName = "发布";
        RecyclerView grid = (RecyclerView) findViewById(R.id.grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new EditGridViewAdapter(this);
        adapter.setOnItemClickListener(this);
        grid.setAdapter(adapter);
        // Each upload change redraws the whole grid, since the listener is told nothing about
        // which item changed.
        UpLoadManager.getInstance().setListener(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The album adds to Bimp.tempSelectBitmap while this screen is in the background, so the
        // grid and the hint are refreshed on return.
        adapter.notifyDataSetChanged();
        checkHasAddation();
    }

    @Override
    protected void onDestroy() {
        UpLoadManager.getInstance().setListener(null);
        super.onDestroy();
    }

    /** The hint to add media shows while the post has none. */
    public void checkHasAddation() {
        // The post counts as having media once any image is chosen or the video has an image path.
        boolean has = !Bimp.tempSelectBitmap.isEmpty() || (Bimp.video != null && ObjTool.isNotNull(Bimp.video.getImagePath()));
        findViewById(R.id.tv_addation).setVisibility(has ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(View view, FileItem item, int position) {
        // An empty tile counts as the add tile only from position 1 up to below Util.num; an empty
        // tile at position 0 does nothing.
        if (item == null && position > 0 && position < Util.num) {
            startActivity(new Intent(this, AmbulmMainActivity.class));
        } else if (item != null && ObjTool.isNotNull(item.getImagePath())) {
            ImageView image = new ImageView(this);
            // the dialog lays it out 0 high, a size Glide waits on for ever, and shrinks to its width
            image.setMinimumHeight(getResources().getDisplayMetrics().heightPixels / 2);
            image.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
            Glide.with(this).load(FileUtil.getFormatFilePath(item.getImagePath())).into(image);
            new AlertDialog.Builder(this).setView(image).show();
        }
    }
}
