package brivotor.general.apps.ui.widget.RateApp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import brivotor.general.apps.R;
import brivotor.general.apps.util.Preferences;

/**
 * Asks the user to rate the app once it has been started onclick times and onday days have passed
 * since its first start. Yes opens the store page and No ends the asking; Later starts the count
 * again.
 */
public class RateApp {
    private static final String KEY_FIRST_START = "rateAppFirstStart";
    private static final String KEY_STARTS = "rateAppStarts";
    private static final String KEY_DONE = "rateAppDone";

    private static Config config = new Config(10, 10);

    public static void init(Config config) {
        RateApp.config = config;
    }

    /**
     * Counts one start of the app.
     */
    public static void onCreate(Context context) {
        if (Preferences.getInt(context, KEY_FIRST_START, -1) == -1) {
            Preferences.save(context, KEY_FIRST_START, today());
        }
        Preferences.save(context, KEY_STARTS, Preferences.getInt(context, KEY_STARTS, 0) + 1);
    }

    private static boolean shouldShowRateDialog(Context context) {
        return !Preferences.getBoolean(context, KEY_DONE)
                && Preferences.getInt(context, KEY_STARTS, 0) >= config.onclick
                && today() - Preferences.getInt(context, KEY_FIRST_START, today()) >= config.onday;
    }

    public static void showRateDialogIfNeeded(Context context) {
        if (!shouldShowRateDialog(context)) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.rate_app_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        ((TextView) view.findViewById(R.id.tv_rateDialogTitle)).setText(config.title);
        ((TextView) view.findViewById(R.id.tv_rateDialogMessage)).setText(config.message);
        TextView yes = view.findViewById(R.id.tv_rateDialogUpdate);
        TextView later = view.findViewById(R.id.tv_rateDialogLater);
        TextView no = view.findViewById(R.id.tv_rateDialogNever);
        yes.setText(config.yesButtonText);
        later.setText(config.cancelButtonText);
        no.setText(config.noButtonText);
        yes.setOnClickListener(v -> {
            Preferences.save(context, KEY_DONE, true);
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
            dialog.dismiss();
        });
        later.setOnClickListener(v -> {
            Preferences.save(context, KEY_STARTS, 0);
            dialog.dismiss();
        });
        no.setOnClickListener(v -> {
            Preferences.save(context, KEY_DONE, true);
            dialog.dismiss();
        });
        dialog.show();
    }

    /** Days since 1970. */
    private static int today() {
        return (int) (System.currentTimeMillis() / (24L * 60 * 60 * 1000));
    }

    public static class Config {
        private final int onclick;
        private final int onday;
        private String title = "";
        private String message = "";
        private String yesButtonText = "";
        private String cancelButtonText = "";
        private String noButtonText = "";

        public Config(int onclick, int onday) {
            this.onclick = onclick;
            this.onday = onday;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setYesButtonText(String yesButtonText) {
            this.yesButtonText = yesButtonText;
        }

        public void setCancelButtonText(String cancelButtonText) {
            this.cancelButtonText = cancelButtonText;
        }

        public void setNoButtonText(String noButtonText) {
            this.noButtonText = noButtonText;
        }
    }
}
