/*
 * Deletes one image from the explorer when its confirm dialog is clicked, then rebuilds the pager.
 * On success it broadcasts the removed path, drops it from imagePaths, inflates one fresh view per
 * remaining path into imageViews, and installs a new ImagePagerAdapter, which counts imageViews
 * and loads from imagePaths, before moving to a valid page. On failure it shows a short toast. The
 * dialog is dismissed in both cases.
 */
package com.dalderex.reader;

import com.belvatix.xd.R;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvatix.xd.comm.widget.AlertDialogBuilder;
import com.belvatix.xd.coredata.FileManager;

class ImageDeleteClickListener implements View.OnClickListener {
    final  XDImageExploreActivity activity;
    private final String path;
    private final AlertDialogBuilder dialog;

    ImageDeleteClickListener(  XDImageExploreActivity activity,
            String path,
            AlertDialogBuilder dialog) {
        this.activity = activity;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {


        // FileManager is fetched lazily and kept on the activity, so later clicks reuse it.
        if (activity.coreData == null) {
            activity.coreData = FileManager.getInstance(activity);
        }

        if (activity.coreData.deleteFile(path)) {
            Intent intent = new Intent("com.belvatix.remote.image.delete");
            intent.putExtra("com.belvatix.remote_delete.path", path);
            activity.sendBroadcast(intent);
            activity.imagePaths.remove(path);
            // All views are rebuilt rather than one being removed, so that imageViews ends with
            // exactly one entry per remaining path.
            activity.imageViews.clear();
            activity.imagePager.removeAllViews();
            activity.imagePagerAdapter.notifyDataSetChanged();
            int size = activity.imagePaths.size();

            if (activity.imagePaths == null) {
                return;
            }

            for (int i = 0; i < size; i++) {
                ImageView imageView = (ImageView) activity.inflater.inflate(R.layout
                        .explore_image_layout, null);
                activity.imageViews.add(imageView);
                imageView.setOnClickListener(new ImageToggleControlsListener(this));
            }
            activity.imagePagerAdapter = new ImagePagerAdapter(activity);
            activity.imagePager.setAdapter(activity.imagePagerAdapter);
            activity.imagePagerAdapter.notifyDataSetChanged();

            // For example, deleting the last of three images at index 2 leaves two views and moves
            // the index to 1. With no views left the index becomes -1, and the check below skips
            // setting a page.
            if (activity.currentIndex >= activity.imageViews.size()) {
                activity.currentIndex = activity.imageViews.size() - 1;
            }

            if (!activity.imageViews.isEmpty()) {
                activity.imagePager.setCurrentItem(activity.currentIndex);
            }

        } else {
            Toast.makeText(activity.getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
        }

        dialog.dismiss();
    }
}
