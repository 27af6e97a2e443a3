/*
 * Asks for external storage read and write permission. Once granted, it measures the image
 * disk-cache folder under the app's cache directory and reports the size to a SizeCallback view.
 * The presenter is its own PermissionListener, so onSucceed runs only after
 * requestStoragePermission starts a request. A refusal reaches onFailed, which does nothing.
 */
package com.lorsanex.xinhua_ko.window;

import android.Manifest;
import android.content.Context;

import com.lorsanex.xinhua_ko.MyApplication;
import com.lorsanex.xinhua_ko.base.BasePresenter;
import com.lorsanex.xinhua_ko.utils.CacheUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class CachePresenter extends BasePresenter<CachePresenter.SizeCallback> implements PermissionListener {

    public CachePresenter(SizeCallback view) {
        super(view);
    }

    /**
     * Request code 100 is handed back to onSucceed and onFailed, and both ignore it.
     */
    public void requestStoragePermission(Context context) {
        AndPermission.with(context)
                .requestCode(100)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(this)
                .start();
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        // If anything in the lookup throws, the stack trace is printed and the view gets no size.
        try {
            String filePath = MyApplication.getInstance().getApplicationContext().getCacheDir() + "/image_manager_disk_cache";

            double mb = CacheUtil.getFolderSize(filePath, 3);//得到这个文件夹的大小
            if (mb == 0) {
                mb = 0.0;
            }
            if (view != null) {
                view.onCacheSize(mb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {

    }

    /**
     * Called at most once per granted request, with the value returned by CacheUtil.getFolderSize.
     */
    public interface SizeCallback {
        void onCacheSize(double sizeM);
    }
}
