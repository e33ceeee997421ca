/*
 * Lists every folder on external storage that holds images, found by a recursive scan and shown
 * through ImageGroupAdapter. On API 23 and later the read permission is requested once the first
 * scan is done. Any permission result, granted or not, triggers a fresh scan. A result under
 * AMBULM_PIC adds the returned paths as images to Bimp.tempSelectBitmap, queues each with
 * UpLoadManager, then closes the album.
 */
package com.norridex.duke.ui.edit.img;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norridex.duke.adpter.ImageGroupAdapter;
import com.norridex.duke.base.BaseActivity;
import com.norridex.duke.model.FileItem;
import com.norridex.duke.ui.edit.img.utils.Util;
import com.norridex.duke.ui.edit.upload.UpLoadManager;
import com.norridex.duke.util.Bimp;
import com.norridex.lfduke.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The album: the device's image folders. The images chosen in a folder (ImageListActivity)
 * join the compose screen's selection and start uploading.
 */
public class AmbulmMainActivity extends BaseActivity {
    /**
     * onActivityResult handles only results carrying this request code.
     */
    public static final int AMBULM_PIC = 1001;
    private RecyclerView groups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ambulm_layout);
        initTitle();
        titleTv.setText("相册");
        titleRightTv.setVisibility(View.GONE);
        pageName = "相册";
        groups = (RecyclerView) findViewById(R.id.groups);
        groups.setLayoutManager(new LinearLayoutManager(this));
        // Runs before the permission check; without the permission unreadable folders give no
        // files, so the list may stay empty until the rescan.
        load();
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        load();
    }

    private void load() {
        // Keyed by full folder path, so two folders with the same name stay separate; insertion
        // order keeps groups in the order their first image was found.
        Map<String, ImageGroup> found = new LinkedHashMap<String, ImageGroup>();
        scan(Environment.getExternalStorageDirectory(), found);
        groups.setAdapter(new ImageGroupAdapter(this, new ArrayList<ImageGroup>(found.values()), null));
    }

    /** Every image file under dir, grouped by its folder. */
    private static void scan(File dir, Map<String, ImageGroup> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Sorting makes the group order follow path order: in a folder holding "a.jpg" and "sub",
        // "a.jpg" comes first, so that folder's group is placed before sub's.
        Arrays.sort(files);
        for (File f : files) {
            // Lowercased so that ".JPG" or ".Png" match as well; matches must cover the whole
            // name, so "x.jpg.txt" is skipped.
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                scan(f, found);
            } else if (name.matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)")) {
                ImageGroup group = found.get(dir.getPath());
                if (group == null) {
                    // A group is created only when its first image is added, so a group never
                    // starts empty.
                    group = new ImageGroup(dir.getName());
                    found.put(dir.getPath(), group);
                }
                group.getImages().add(f.getPath());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != AMBULM_PIC || resultCode != RESULT_OK) {
            return;
        }
        List<String> chosen = data.getStringArrayListExtra("extra_images");
        // With Util.num 10 the loop adds while the selection holds fewer than 9, so it ends with
        // at most 9 images; any further chosen paths are dropped.
        for (int i = 0; i < chosen.size() && Bimp.tempSelectBitmap.size() + 1 < Util.num; i++) {
            FileItem item = new FileItem();
            item.setFiletype(1);
            item.setImagePath(chosen.get(i));
            item.setFilesize(new File(chosen.get(i)).length());
            Bimp.tempSelectBitmap.add(item);
            // Each image is queued for upload as soon as it is chosen, before the compose screen
            // is shown again.
            UpLoadManager.getInstance().add(item);
        }
        // Reached only on an accepted result; a cancelled pick returns early and leaves the album
        // open.
        finish();
    }
}
