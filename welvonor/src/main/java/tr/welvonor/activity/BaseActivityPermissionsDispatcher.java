/*
 * Runs the runtime-permission flow for BaseActivity.shareGlideDrawableImage. If both storage
 * permissions are held, the share runs at once. Otherwise a pending request is stored in a static
 * field and either the rationale dialog is shown or the system prompt is raised with request code
 * 0. BaseActivity forwards onRequestPermissionsResult here, which grants the pending request or
 * reports a denial or never-ask-again, then clears it.
 */
package tr.welvonor.activity;

import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class BaseActivityPermissionsDispatcher {
    private BaseActivityPermissionsDispatcher() {
    }

    private static final int REQUEST_SHAREGLİDEDRAWABLEIMAGE = 0;

    private static final String[] PERMISSION_SHAREGLİDEDRAWABLEIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Only one share can wait at a time; a new check replaces any earlier pending request.
     */
    private static GrantableRequest PENDING_SHAREGLİDEDRAWABLEIMAGE;

    static void shareGlideDrawableImageWithCheck(BaseActivity target, ImageView imgView, String shareText, String sourceUrl) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHAREGLİDEDRAWABLEIMAGE)) {
            target.shareGlideDrawableImage(imgView, shareText, sourceUrl);
        } else {
            PENDING_SHAREGLİDEDRAWABLEIMAGE = new ShareGlideDrawableImagePermissionRequest(target, imgView, shareText, sourceUrl);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREGLİDEDRAWABLEIMAGE)) {
                target.onShowRationaleForShareGlideDrawableImage(PENDING_SHAREGLİDEDRAWABLEIMAGE);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHAREGLİDEDRAWABLEIMAGE, REQUEST_SHAREGLİDEDRAWABLEIMAGE);
            }
        }
    }

    static void onRequestPermissionsResult(BaseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHAREGLİDEDRAWABLEIMAGE:
                // Below target SDK 23, permissions are granted at install, so a result arriving
                // without them counts as a denial. This path returns before the pending request is
                // cleared.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHAREGLİDEDRAWABLEIMAGE)) {
                    target.onPermissionDeniedForShareGlideDrawableImage();
                    return;
                }
                // The share runs only when every requested permission was granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_SHAREGLİDEDRAWABLEIMAGE != null) {
                        PENDING_SHAREGLİDEDRAWABLEIMAGE.grant();
                    }
                } else {
                    // After a refusal, a rationale that is no longer offered means the user chose
                    // not to be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREGLİDEDRAWABLEIMAGE)) {
                        target.onNeverAskAgainForShareGlideDrawableImage();
                    } else {
                        target.onPermissionDeniedForShareGlideDrawableImage();
                    }
                }
                PENDING_SHAREGLİDEDRAWABLEIMAGE = null;
                break;
            default:
                break;
        }
    }

    private static final class ShareGlideDrawableImagePermissionRequest implements GrantableRequest {
        /**
         * A weak reference keeps the pending request from holding the activity alive; each
         * callback does nothing once the activity is gone.
         */
        private final WeakReference<BaseActivity> weakTarget;

        private final ImageView image;
        private final String text;
        private final String subject;

        private ShareGlideDrawableImagePermissionRequest(BaseActivity target, ImageView imgView, String shareText, String sourceUrl) {
            this.weakTarget = new WeakReference<>(target);
            this.image = imgView;
            this.text = shareText;
            this.subject = sourceUrl;
        }

        @Override
        public void proceed() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHAREGLİDEDRAWABLEIMAGE, REQUEST_SHAREGLİDEDRAWABLEIMAGE);
        }

        @Override
        public void cancel() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
                target.onPermissionDeniedForShareGlideDrawableImage();
        }

        @Override
        public void grant() {
            BaseActivity target = weakTarget.get();
            if (target == null) return;
            target.shareGlideDrawableImage(image, text, subject);
        }
    }
}
