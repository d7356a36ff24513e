/*
 * Supplies the image explorer's ViewPager with one page per entry and loads each picture from its
 * path with Glide. The page count comes from the activity's imageViews list, while the picture for
 * a page comes from imagePaths at the same index. Both lists must therefore stay the same length,
 * as the delete listener ensures when it rebuilds them. Each page view is its own key, matched by
 * identity.
 */
package com.dalderex.reader;

import com.belvatix.xd.R;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvatix.xd.comm.widget.FileItemView;
import com.belvatix.xd.coredata.FileBaseInfo;

import java.io.File;
import java.io.FileNotFoundException;

class ImagePagerAdapter extends PagerAdapter {
        final  XDImageExploreActivity activity;

    public ImagePagerAdapter(  XDImageExploreActivity activity) {
        super();
        this.activity = activity;
    }

    /** Shows the properties of the picture at position. */
    public void setPosition(int position) {
        // Builds and shows a cancelable file info dialog for the path at position. A
        // FileNotFoundException from FileBaseInfo is only logged, and then no dialog appears.
        try {
            new FileItemView(activity, new FileBaseInfo(new File((String) activity.imagePaths.get(position)))).setCancelable(true).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(ViewGroup container,int position,Object object) {
        if (position < activity.imageViews.size() && position >= 0) {
            // Glide's memory cache is cleared on each removal, and the view is removed only while
            // the position is still inside imageViews.
            Glide.get(activity).clearMemory();
            container.removeView((View)object);
        }
    }

    @Override
    public int getCount() {
        return activity.imageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container,int position) {
        View view = LayoutInflater.from(activity.getApplicationContext()).inflate
                (R.layout.image_pager_layout, container, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image_vier);

        // fitCenter scales the picture to fit the page, and the SOURCE strategy keeps the original
        // data in Glide's disk cache.
        Glide.with(activity).load((String) activity.imagePaths.get(position)).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).into
                (imageView);
        view.setTag(imageView);
        container.addView(view);
        // A tap on the picture toggles the toolbar through ImagePageClickListener.
        imageView.setOnClickListener(new ImagePageClickListener(this));
        return view;
    }

    @Override
    public boolean isViewFromObject(View view,Object o) {
        return view == o;
    }
}
