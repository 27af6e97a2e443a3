/*
 * Runs the storage permission check for the photo browser's download. When the activity already
 * holds WRITE_EXTERNAL_STORAGE, onPermissionGranted runs immediately; otherwise the permission is
 * requested with code 1. The activity forwards the system result to handlePermissionResult, which
 * calls onPermissionGranted or onPermissionDenied.
 */
package com.lorsanex.xinhua_ko.feature.glide;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PhotoBrowserPermissions {
  private static final String[] PERMISSION_CHECKANDREQUESTSTORAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_CHECKANDREQUESTSTORAGE = 1;

  static void checkAndRequestStorageWithPermissionCheck(PhotoBrowserActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKANDREQUESTSTORAGE)) {
      target.onPermissionGranted();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKANDREQUESTSTORAGE, REQUEST_CHECKANDREQUESTSTORAGE);
    }
  }

  static void handlePermissionResult(PhotoBrowserActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKANDREQUESTSTORAGE:
      // verifyPermissions succeeds only when the returned results mark the permission as granted;
      // otherwise the user gets the retry toast.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onPermissionGranted();
      } else {
          target.onPermissionDenied();
      }
      break;
      // Results for other request codes fall through without any callback.
      default:
      break;
    }
  }
}
