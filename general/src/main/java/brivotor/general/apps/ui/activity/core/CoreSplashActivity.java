package brivotor.general.apps.ui.activity.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import brivotor.general.apps.R;
import brivotor.general.apps.api.ApiClient;
import brivotor.general.apps.api.RestInterface;
import brivotor.general.apps.ui.enums.ApiListEnums;
import brivotor.general.apps.util.Preferences;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The launcher: downloads the app config, stores each value under its ApiListEnums type and opens
 * the home screen with the extras it was started with (push and link data), an atv://open link as
 * its deepLink extra. Without the config it says so; a tap asks again.
 */
public class CoreSplashActivity extends LocalizationActivity {
    static final String CONFIG_URL = "https://api.newsportal.example/general/config";

    private TextView loadingInfo;
    private Disposable configRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity_splash);
        loadingInfo = findViewById(R.id.tv_splashLoadingInfo);
        loadConfig();
    }

    @Override
    protected void onDestroy() {
        if (configRequest != null) {
            configRequest.dispose();
        }
        super.onDestroy();
    }

    private void loadConfig() {
        loadingInfo.setText(R.string.yukleniyor);
        loadingInfo.setOnClickListener(null);
        findViewById(R.id.pb_splashLoading).setVisibility(View.VISIBLE);
        configRequest = ApiClient.getClientApi(this).create(RestInterface.class).getConfig(CONFIG_URL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    saveConfig(this, config);
                    Intent home = new Intent(this, CoreHomeActivity.class);
                    if (getIntent().getExtras() != null) {
                        home.putExtras(getIntent().getExtras());
                    }
                    if (getIntent().getData() != null) {
                        home.putExtra("deepLink", getIntent().getDataString());
                    }
                    startActivity(home);
                    finish();
                }, error -> {
                    findViewById(R.id.pb_splashLoading).setVisibility(View.GONE);
                    loadingInfo.setText(R.string.servis_hata);
                    loadingInfo.setOnClickListener(view -> loadConfig());
                });
    }

    /**
     * A true/false value is stored as a boolean, any other value as text (a JSON block as its
     * JSON); values missing from the config are left as they are.
     */
    static void saveConfig(Context context, JsonObject config) {
        for (ApiListEnums value : ApiListEnums.values()) {
            JsonElement element = config.get(value.getType());
            if (element == null || element.isJsonNull()) {
                continue;
            }
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean()) {
                Preferences.save(context, value.getType(), element.getAsBoolean());
            } else if (element.isJsonPrimitive()) {
                Preferences.save(context, value.getType(), element.getAsString());
            } else {
                Preferences.save(context, value.getType(), element.toString());
            }
        }
    }
}
