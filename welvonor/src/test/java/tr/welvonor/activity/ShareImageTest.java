/*
 * Taps the share button of the first Kayıp Vadi episode and plays out the runtime permission flow.
 * answer checks the permission request MainActivity fired and feeds back a granted or denied
 * result the way the system does. A grant leads to a chooser wrapping an ACTION_SEND with the
 * episode text. A denial shows a toast, and the next tap shows a rationale dialog whose positive
 * button asks again.
 */
package tr.welvonor.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tr.welvonor.AppRun;
import tr.welvonor.R;
import tr.welvonor.fragment.SeriesScreenFragmentTest;

/** The app targets SDK 28, so a device on SDK 33+ still asks for and grants the legacy storage permissions. */
@RunWith(RobolectricTestRunner.class)
public class ShareImageTest {
    /**
     * Order matters, because the request's names extra is compared to this array with
     * assertArrayEquals.
     */
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

    /**
     * Navigates to the series screen through SeriesScreenFragmentTest's helpers and clicks share
     * on item 0, leaving the permission request pending for answer.
     */
    private static MainActivity tapShareOfFirstEpisode() throws Exception {
        MainActivity main = AppRun.start();
        SeriesScreenFragmentTest.tapRows(main, "Diziler", "Kayıp Vadi");
        SeriesScreenFragmentTest.item(main, 0).findViewById(R.id.series_video_item_share).performClick();
        return main;
    }

    /** The user's answer to the system's permission dialog, delivered as the system does. */
    private static void answer(MainActivity main, int result) {
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertArrayEquals(STORAGE, request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Only a grant changes the app's permission state; a denial leaves both permissions
            // ungranted, so the next check still fails.
            shadowOf(main.getApplication()).grantPermissions(STORAGE);
        }
        // The results hold one entry per name, in the same order as STORAGE, so the int array has
        // two entries.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result, result}));
    }

    @Test
    public void allowedShareSendsTheEpisodeImageWithItsText() throws Exception {
        MainActivity main = tapShareOfFirstEpisode();
        answer(main, PackageManager.PERMISSION_GRANTED);

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Kayıp Vadi Köye dönüş https://www.broadcaster.example/diziler/kayip-vadi/video/20101", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deniedShareTellsWhyAndExplainsOnTheNextTap() throws Exception {
        MainActivity main = tapShareOfFirstEpisode();
        // With a rationale reported as wanted, the denial counts as a plain refusal and gives the
        // denied toast.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        answer(main, PackageManager.PERMISSION_DENIED);
        assertEquals(main.getString(R.string.runtime_permissions_share_image_denied), ShadowToast.getTextOfLatestToast());

        SeriesScreenFragmentTest.item(main, 0).findViewById(R.id.series_video_item_share).performClick();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = rationale.findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.runtime_permissions_share_image_message), message.getText().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        // Clearing the rationale flag before the second denial makes it read as never-ask-again,
        // which gives a different toast.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        answer(main, PackageManager.PERMISSION_DENIED);
        assertEquals(main.getString(R.string.runtime_permissions_share_image_never_ask_again), ShadowToast.getTextOfLatestToast());
        // No share intent is started after a denial.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
