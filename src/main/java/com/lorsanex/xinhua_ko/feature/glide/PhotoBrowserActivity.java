/*
 * Shows a swipeable, full-screen gallery. The intent supplies an array of image URLs and the URL
 * to open first, and a ViewPager shows each URL as a zoomable PhotoView loaded through Glide. A
 * page-change listener keeps currentIndex, the "n/total" counter and the pager tag in step with
 * the visible page. The download button goes through PhotoBrowserPermissions, which calls back
 * onPermissionGranted or onPermissionDenied; a grant hands the URL array and currentIndex to
 * ImageDownloader. Tapping a photo, or a touch-down that reaches the activity itself, closes the
 * browser.
 */
package com.lorsanex.xinhua_ko.feature.glide;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.lorsanex.xinhua_ko.BaseActivity;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.utils.ImageDownloader;

public class PhotoBrowserActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private View currentView;
    private String currentImageUrl = "";
    private int currentIndex = -1;
    /**
     * One entry per image URL, sized in onCreate, filled with -1 at start and set back to -1
     * whenever the adapter destroys that page.
     */
    private int[] pageStates = null;
    /**
     * No code in this class assigns it after initialisation, so onClick always takes the
     * PhotoBrowserPermissions branch.
     */
    private boolean permissionRequired = false;

    private TextView orderText;
    private ImageView downloadButton;
    private String[] imageUrls = new String[0];
    /**
     * Cancelled through cancelAnimator, which does nothing while it is null.
     */
    private ObjectAnimator animator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_browser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before any view setup because pageStates and the adapter's page
        // count come from the length of this array.
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        currentImageUrl = getIntent().getStringExtra("curImageUrl");

        pageStates = new int[imageUrls.length];
        initPageStates();
        orderText = findViewById(R.id.photoOrderTv);
        downloadButton = findViewById(R.id.img_download);
        downloadButton.setOnClickListener(this);

        viewPager = findViewById(R.id.pager);
        float dp = getResources().getDisplayMetrics().density;
        viewPager.setPageMargin((int)(15 * dp));
        // ViewPager keeps only the pages near the current one, so instantiateItem and destroyItem
        // run repeatedly as the user swipes, and destroyItem resets that page's state.
        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {

                // A null or empty URL gets no view, and null is returned as its page object.
                if(imageUrls[position] == null || "".equals(imageUrls[position])){
                    return null;
                }

                final PhotoView photoView = new PhotoView(PhotoBrowserActivity.this);
                photoView.enable();
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                // DiskCacheStrategy.ALL caches both the source and transformed images, and
                // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the full-resolution image
                // is requested instead of one sized to the view.
                RequestOptions requestOptions = new RequestOptions()
                        .error(R.mipmap.no_net_place_black_long)
                        .placeholder(R.mipmap.no_net_place_black_long)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(Integer.MIN_VALUE);
                // applyDefaultRequestOptions changes the defaults of this activity's
                // RequestManager, so the options also apply to later loads made through it.
                Glide.with(PhotoBrowserActivity.this)
                        .applyDefaultRequestOptions(requestOptions)
                        .load(imageUrls[position])
                        .into(photoView);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                resetPageState(position);
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own view, so identity comparison is enough.
                return view == object;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // Records whichever page view the pager currently treats as the front one.
                currentView = (View) object;
            }
        };
        viewPager.setAdapter(adapter);
        // An absent or unmatched start URL opens the first image. For example, URLs {a, b, c} with
        // curImageUrl "b" give index 1 and the counter "2/3".
        currentIndex = findUrlIndex() == -1 ? 0 : findUrlIndex();
        viewPager.setCurrentItem(currentIndex);
        viewPager.setTag(currentIndex);
        int pageState = pageStates[currentIndex];

        orderText.setText((currentIndex +1) +"/"+imageUrls.length);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if(pageStates[position] == position){
                    stopAnimation();
                }
                currentIndex = position;
                orderText.setText((position + 1) + "/" + imageUrls.length);
                // The tag mirrors the selected index so that code holding only the pager can read
                // the position.
                viewPager.setTag(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 查找当前URL的下标
     */
    private int findUrlIndex() {
        // Returns the first matching position, so a URL that appears twice resolves to its earlier
        // copy.
        if (imageUrls == null || currentImageUrl == null) {
            return -1;
        }

        for (int i = 0; i < imageUrls.length; i++) {
            if (currentImageUrl.equals(imageUrls[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.img_download){

            // checkAndRequestStorageWithPermissionCheck downloads at once when write access is
            // already held. Otherwise it asks the system, and the download waits for
            // onRequestPermissionsResult.
            if (!permissionRequired) {
                PhotoBrowserPermissions.checkAndRequestStorageWithPermissionCheck(PhotoBrowserActivity.this);
            } else {
                // 匹配Android 6.0以上版本新权限模式
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(PhotoBrowserActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                PhotoBrowserActivity.this,
                                new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                },
                                1);
                        onPermissionGranted();
                    }
                } else {
                    downloadImage();
                }
            }

        }
    }

    private void stopAnimation() {
        cancelAnimator();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
        }
    }

    private void resetPageState(int position) {
        pageStates[position] = -1;
    }

    private void initPageStates() {
        for (int i = 0; i < pageStates.length; i++) {
            pageStates[i] = -1;
        }
    }

    /**
     * Package-private so PhotoBrowserPermissions can call it, both directly and after a granted
     * request.
     */
    void onPermissionGranted() {
        downloadImage();
    }

    void onPermissionDenied() {
        ToastUtils.show(getResources().getString(R.string.request_failed_please_again));
    }

    /**
     * 下载图片
     */
    void downloadImage() {
        // The whole URL array goes along with currentIndex, so the downloader picks the image on
        // screen by its position.
        ImageDownloader.getInstance().download(this, imageUrls, currentIndex);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper reacts only to its own request code and ignores any other.
        PhotoBrowserPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent sees only touches that no view consumed, so a touch-down outside
        // the pager's handled area closes the browser.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // The animator is stopped and the view references are dropped before super.onDestroy, so
        // the destroyed activity no longer holds the pager or the front page.
        cancelAnimator();
        currentView = null;
        if(null != viewPager){
            viewPager.removeAllViews();
            viewPager = null;
        }

        super.onDestroy();
    }
}
