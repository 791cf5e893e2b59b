/*
 * Common base for the app's screens. It injects the Otto bus and ApiAdapter, keeps the bus
 * registered only between onStart and onStop, locks phones to portrait and wraps the context with
 * Calligraphy. One process-wide receiver for the local REGISTRATION_COMPLETE broadcast is created
 * on the first onCreate; it is registered in onResume and unregistered in onPause, with a static
 * flag tracking that state across all subclasses. It also keeps one progress dialog at a time and
 * provides the storage-permission flow for sharing an image, driven by
 * BaseActivityPermissionsDispatcher.
 */
package tr.welvonor.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import tr.welvonor.ATVApp;
import tr.welvonor.R;
import tr.welvonor.di.InjectableActivity;
import tr.welvonor.exchange.ApiAdapter;
import tr.welvonor.util.Utils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@RuntimePermissions
public class BaseActivity extends InjectableActivity {
	@Inject protected Bus bus;
	@Inject protected ApiAdapter apiAdapter;
	/** Local broadcast telling that the push token has been sent to the server. */
	public static final String REGISTRATION_COMPLETE = "registrationComplete";
	private ProgressDialog progressDialog;
	/**
	 * Static, so the receiver and its flag are shared by every activity: one screen's onPause
	 * unregisters it and the next screen's onResume registers it again.
	 */
	private static boolean isGcmReceiverRegistered = false;
	private static BroadcastReceiver gcmRegistrationBroadcastReceiver = null;

	@Override
	protected void onStart() {
		super.onStart();

		bus.register(this);
	}

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(gcmRegistrationBroadcastReceiver);
		isGcmReceiverRegistered = false;
		Crashlytics.log("onPause - " + this.getClass().getSimpleName());
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		bus.unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isGcmReceiverRegistered) {
			LocalBroadcastManager.getInstance(this).registerReceiver(gcmRegistrationBroadcastReceiver, new IntentFilter(REGISTRATION_COMPLETE));
			isGcmReceiverRegistered = true;
		}
		Crashlytics.log("onResume - " + this.getClass().getSimpleName());
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the window goes away. An exception from super.onDestroy
		// is logged and not rethrown.
		dismissProgressDialogDefault();
		try {
			super.onDestroy();
		} catch (Exception e) {
			for (int i = 0; i < 20; i++) Utils.atvLog("Base activity onDestroy caught exception!");
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!ATVApp.isTablet()) { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); }
		// Only the first activity created in the process builds the receiver, and that receiver
		// keeps that activity's apiAdapter for all later broadcasts.
		if(gcmRegistrationBroadcastReceiver == null) handleGcm();	//gcm
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	/**
	 * Creates the receiver that registers the device once the token has been sent to the server
	 */
	private void handleGcm() {
		Utils.atvLog("ENTERED handleGcm");
		gcmRegistrationBroadcastReceiver = newGcmReceiver(apiAdapter);
	}

	private static BroadcastReceiver newGcmReceiver(final ApiAdapter adapter) {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Device registration is requested only when the sentTokenToServer preference is
				// true; otherwise the broadcast is ignored.
				if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", false)) {
					adapter.requestRegisterDevice();
				}
			}
		};
	}

	/**
	 * Shows progress dialog
	 */
	public void showProgressDialogDefault() {
		showProgressDialogDefault(getString(R.string.progress_bar_default_title), getString(R.string.progress_bar_default_message));
	}

	/**
	 * Shows progress dialog
	 */
	public void showProgressDialogDefault(String title, String message) {
		// Repeat calls while a dialog is showing are ignored and keep the first title and message.
		// The user cannot cancel the dialog, so only dismissProgressDialogDefault removes it.
		if(progressDialog != null) return;
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Dismisses progress dialog
	 */
	public void dismissProgressDialogDefault() {
		if(progressDialog == null) return;
		progressDialog.dismiss();
		// Clearing the field lets the next show call build a new dialog.
		progressDialog = null;
	}


	@Override
	public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The dispatcher turns the result into a grant, a denial or a never-ask-again notice for
		// the pending share.
		BaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	/**
	 * Saves the image shown in the view to the gallery and shares it
	 */
	@NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
	public void shareGlideDrawableImage (ImageView imgView,String shareText, String sourceUrl){
		// Reached directly or through the dispatcher once both storage permissions are held. Only
		// BitmapDrawable and GlideBitmapDrawable yield a bitmap. The image is inserted into the
		// gallery with shareText as its title and shared by the returned URI. Any exception,
		// including one from a null path, is only logged.
		try {
			Bitmap bitmap = null;
			Drawable d = imgView.getDrawable();
			if (d instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) d).getBitmap();
			} else if (d instanceof GlideBitmapDrawable) {
				bitmap = ((GlideBitmapDrawable) d).getBitmap();
			}
			Context context = imgView.getContext();
			String bitmapPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, shareText, null);
			Uri bitmapUri = Uri.parse(bitmapPath);
			Utils.shareImage(context, bitmapUri, shareText, sourceUrl);
		} catch (Exception e){
			Utils.atvLog(e.toString());
		}
	}

	@OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
	public void onShowRationaleForShareGlideDrawableImage(final PermissionRequest request) {
		showRationaleDialog(R.string.runtime_permissions_share_image_message, request);
	}

	@OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
	public void onPermissionDeniedForShareGlideDrawableImage() {
		ATVApp.displayToast(getString(R.string.runtime_permissions_share_image_denied));
	}

	@OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
	public void onNeverAskAgainForShareGlideDrawableImage() {
		ATVApp.displayToast(getString(R.string.runtime_permissions_share_image_never_ask_again),true);
	}


	/**
	 * The dialog cannot be closed with back or an outside tap, so the user must choose: OK asks
	 * the system for the permissions again, and Cancel reports a denial.
	 */
	private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
		new AlertDialog.Builder(this)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(@NonNull final DialogInterface dialogInterface, final int i) {
						request.proceed();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(@NonNull final DialogInterface dialogInterface, final int i) {
						request.cancel();
					}
				})
				.setCancelable(false)
				.setMessage(messageResId)
				.show();
	}

}
