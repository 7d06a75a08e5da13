/*
 * Shows a full-screen, swipeable pager of local photos passed in through the launching intent, and
 * lets the user accept or dismiss them. onCreate inflates the layout, wires the cancel and confirm
 * buttons, then attaches an empty PhotoPagerAdapter. It posts a task that copies the
 * TinLocalImageInfo list from the intent into the shared photos list and refreshes the adapter.
 * Each page is a MultiTransformImageView created on demand and loaded from its photo's path. A
 * single tap on a page, like cancel, closes the viewer without setting a result, while confirm
 * returns the original intent marked as selected.
 */
package com.tencent.oscar.module.selector.viewer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.MicroVisionDemo.widget.ViewPagerFixed;
import com.soldelix.tonotweishi.R;
import com.tencent.component.utils.ThreadUtils;
import com.tencent.oscar.app.BaseActivity;
import com.tencent.oscar.module.selector.TinLocalImageInfo;

import java.util.ArrayList;

public class SimplePhotoViewerActivity extends BaseActivity {
    /**
     * Boolean extra set to true on the returned intent, and only when the confirm button is
     * pressed.
     */
    public static final String EXTRA_IS_SELECTED = "EXTRA_IS_SELECTED";
    
    private ViewPagerFixed viewPager;
    private View cancelButton;
    private View confirmButton;

    /**
     * Backing list for the adapter: filled from the intent extra and read by getCount and
     * instantiateItem.
     */
    private final ArrayList<TinLocalImageInfo> photos = new ArrayList<>();
    private PhotoPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for the viewer; it is set before setContentView so the first layout
        // already uses the full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View rootView = LayoutInflater.from(this).inflate(R.layout.photo_viewer_simple, null);
        setContentView(rootView);

        // initViews must run first, because loadPhotos attaches the adapter to the viewPager that
        // initViews looks up.
        initViews(rootView);
        loadPhotos();
    }

    private void initViews(View rootView) {
        this.viewPager = (ViewPagerFixed) rootView.findViewById(R.id.image_viewpager);

        this.cancelButton = rootView.findViewById(R.id.cut_cancel);
        cancelButton.setOnClickListener(v -> finish());
        
        this.confirmButton = rootView.findViewById(R.id.cut_yes);
        confirmButton.setOnClickListener(v -> {
            // 点击确认按钮，返回选择的图片
            getIntent().putExtra(EXTRA_IS_SELECTED, true);
            // Returns the activity's own launching intent, so the caller gets back every extra it
            // sent, including the photo list, plus EXTRA_IS_SELECTED.
            setResult(RESULT_OK, getIntent());
            finish();
        });
    }

    private void loadPhotos() {
        // The adapter is attached while photos is still empty, so the pager shows nothing until
        // the posted task fills the list and calls notifyDataSetChanged.
        this.pagerAdapter = new PhotoPagerAdapter();
        this.viewPager.setAdapter(this.pagerAdapter);

        ThreadUtils.post(() -> {
            Intent intent = getIntent();
            if (intent != null) {
                ArrayList<TinLocalImageInfo> imageInfos =
                        intent.getParcelableArrayListExtra("LOCAL_TINLOCALIMAGEINFO_INFO");
                if (imageInfos != null) {
                    // Clearing first makes the list mirror the extra exactly instead of appending
                    // to earlier contents.
                    photos.clear();
                    photos.addAll(imageInfos);
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds one page view per photo and is also the gesture listener of every page, so a tap on
     * an image reaches this activity.
     */
    class PhotoPagerAdapter extends PagerAdapter implements ImageGestureDetector.GestureListener {

        @Override
        public void startUpdate(ViewGroup container) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MultiTransformImageView imageView = new MultiTransformImageView(SimplePhotoViewerActivity.this);
            imageView.setViewPager(viewPager);
            imageView.setLayoutParams(new ViewPager.LayoutParams());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnGestureListener(this);
            imageView.setIsLongpressEnabled(false);
            imageView.setTransformEnabled(true);

            // A position outside photos still gets a page added, just without an image loaded.
            if (position >= 0 && position < getCount()) {
                TinLocalImageInfo info = photos.get(position);
                String path = info.getPath();
                imageView.load(path);
            }

            // The view itself is the page key handed back to the pager, which is why
            // isViewFromObject compares by identity and destroyItem removes the object directly.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {

        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, so nothing is passed to restoreState.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Down, up and long-press are left unhandled by returning false.
            return false;
        }

        @Override
        public boolean onUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returning true marks the tap as consumed after closing the viewer.
            finish(); // just finish this SimplePhotoViewerActivity
            return true;
        }

        @Override
        public boolean onLongPress(MotionEvent e) {
            return false;
        }
    }
}
