/*
 * Shows a folder's images by file name in a multiple-choice list. The 确定 title text returns the
 * ticked paths as a result. The paths come from the intent extras and are kept in the same order
 * as the rows, so a row's position is also its index into images.
 */
package com.norridex.duke.ui.edit.img;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norridex.duke.base.BaseActivity;
import com.norridex.lfduke.R;

import java.io.File;
import java.util.ArrayList;

/**
 * A folder's images ("extra_title", "extra_images") to tick; "确定" returns the ticked paths
 * as "extra_images".
 */
public class ImageListActivity extends BaseActivity {
    private ArrayList<String> images;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_list_layout);
        initTitle();
        titleTv.setText(getIntent().getStringExtra("extra_title"));
        titleRightTv.setText("确定");
        // Only the right-hand title text reaches onClick; back has its own listener from
        // initTitle.
        titleRightTv.setOnClickListener(this);
        pageName = "图片";
        images = getIntent().getStringArrayListExtra("extra_images");
        ArrayList<String> names = new ArrayList<String>();
        // Rows show only the file name, while images keeps the full path at the same index.
        for (String path : images) {
            names.add(new File(path).getName());
        }
        list = (ListView) findViewById(R.id.images);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> chosen = new ArrayList<String>();
        // Positions never ticked read as false, so an empty selection returns an empty list, not
        // null.
        SparseBooleanArray checked = list.getCheckedItemPositions();
        // Walking by index keeps the result in list order, not the order the rows were ticked.
        for (int i = 0; i < images.size(); i++) {
            if (checked.get(i)) {
                chosen.add(images.get(i));
            }
        }
        // AmbulmMainActivity.onActivityResult reads this same "extra_images" key.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("extra_images", chosen));
        finish();
    }
}
