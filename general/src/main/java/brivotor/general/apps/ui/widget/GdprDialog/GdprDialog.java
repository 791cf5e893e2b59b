package brivotor.general.apps.ui.widget.GdprDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import brivotor.general.apps.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom-sheet consent dialog for GDPR or KVKK. After create(), it fetches the configuration and
 * then the user's country. It shows itself only if that country is in one of the two lists and the
 * stored consent is missing, older, or tied to another country. The Context must be an Activity,
 * because showDialog casts it.
 */
public class GdprDialog extends BottomSheetDialog {

    private ImageView mImg_gdprToggle;
    private LinearLayout mLy_settings, mLy_details, mLy_generalStatus;
    private CheckBox mCb_statistic, mCb_hedefleme;
    private ImageButton mBtn_close;
    private Button mBtn_gdprAccept;
    private TextView mTv_title, mTv_description, mTv_privacyPolicy;
    private String title;
    private boolean isAccept = false;

    private RestInterface mRestInterface, mRestInterfaceIP;

    private String mGdprApiPath, mPrivacyPolicyFullUrl, mCurrentCountryCode;
    private int mGdprVersion, mKvkkVersion;

    private boolean isGdprActive, isKvkkActive, isEditMode, isModGDPR = false;

    private ArrayList<String> mGdprCountryList = new ArrayList<>();
    private ArrayList<String> mKvkkCountryList = new ArrayList<>();

    private Context mContext;

    public GdprDialog(@NonNull final Context context, @NonNull String gdprApiPath, @NonNull String privacyPolicyFullUrl, @NonNull String privacyTitle, int gdprVersion, int kvkkVersion, boolean gdprActive, boolean kvkkActive, boolean editMode) {
        super(context);
        // Back presses and outside taps cannot close it, so the cancel listener runs only when the
        // close or accept button calls cancel().
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        mContext = context;
        this.mGdprApiPath = gdprApiPath;
        this.mPrivacyPolicyFullUrl = privacyPolicyFullUrl;
        this.mGdprVersion = gdprVersion;
        this.mKvkkVersion = kvkkVersion;
        this.isGdprActive = gdprActive;
        this.isKvkkActive = kvkkActive;
        this.isEditMode = editMode;
        this.title = privacyTitle;
        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                // Only the accept button sets isAccept, so a cancel without it stores nothing
                // here.
                if (!isAccept)
                    return;
                // Storing the current version is what keeps showDialog from showing the dialog
                // again until the version is raised or the country changes.
                if (isModGDPR) {
                    GdprPreferences.setGdprVersion(context, mGdprVersion);
                    GdprPreferences.setCurrentCountry(context, mCurrentCountryCode);
                }else {
                    GdprPreferences.setKvkkVersion(context, mKvkkVersion);
                    GdprPreferences.setCurrentCountry(context, mCurrentCountryCode);
                }
                GdprPreferences.setAppIstatistik(context, mCb_statistic.isChecked());
                GdprPreferences.setAppHedefleme(context, mCb_hedefleme.isChecked());
                Log.e("GdprDialog -->",String.valueOf("COMPLETED --> Version: " + mGdprVersion + " -- Country: " + mCurrentCountryCode + " -- Statistic: " + mCb_statistic.isChecked() + " -- Hedefleme: " + mCb_hedefleme.isChecked()));
            }
        });
    }

    @Override
    public void create() {

        // Inflated first so the view lookups in createClassObject find their views.
        setContentView(getLayoutInflater().inflate(R.layout.gdpr_bottom_dialog, null));

        // Must run before getCurrentData, which uses the mRestInterface created here.
        createClassObject();
        getCurrentData();
    }


    private void showDialog(){
        // The mode is known only after checkIp, so each mode checks here that it is active.
        if (isModGDPR) {
            if (!isGdprActive)
                return;
            // Edit mode shows the dialog regardless of the stored version or country.
            if (isEditMode && !((Activity) mContext).isFinishing() && !isShowing()) {
                show();
                return;
            }
            // A stored version of 0 means no consent was ever saved.
            if (GdprPreferences.getGdprVersion(mContext) == 0) {
                if (!((Activity) mContext).isFinishing() && !isShowing())
                    show();
            } else if (GdprPreferences.getGdprVersion(mContext) < mGdprVersion) {
                if (!((Activity) mContext).isFinishing() && !isShowing())
                    show();

            } else if (!GdprPreferences.getCurrentCountry(mContext).equals(mCurrentCountryCode)) {
                if (!((Activity) mContext).isFinishing() && !isShowing())
                    show();
            }else
                Log.e("GdprDialog -->",String.valueOf("ALREADY EXIST --> Version: " + mGdprVersion + " -- Country: " + mCurrentCountryCode + " -- Statistic: " + mCb_statistic.isChecked() + " -- Hedefleme: " + mCb_hedefleme.isChecked()));

        } else {
            if (!isKvkkActive)
                return;
            if (isEditMode && !((Activity) mContext).isFinishing() && !isShowing()) {
                show();
                return;
            }
            if (GdprPreferences.getKvkkVersion(mContext) == 0)  {
                if (!((Activity) mContext).isFinishing() && !isShowing())
                    show();
            } else if (GdprPreferences.getKvkkVersion(mContext) < mKvkkVersion) {
                if (!((Activity) mContext).isFinishing() && !isShowing())
                    show();

            } else if (!GdprPreferences.getCurrentCountry(mContext).equals(mCurrentCountryCode)) {
                if (!((Activity) mContext).isFinishing() && !isShowing())
                    show();
            }else
                Log.e("GdprDialog -->",String.valueOf("ALREADY EXIST --> Version: " + mGdprVersion + " -- Country: " + mCurrentCountryCode + " -- Statistic: " + mCb_statistic.isChecked() + " -- Hedefleme: " + mCb_hedefleme.isChecked()));

        }
    }


    private void getCurrentData(){
        mRestInterface.getCurrentData(mGdprApiPath).enqueue(new Callback<GdprModel>() {
            @Override
            public void onResponse(Call<GdprModel> call, Response<GdprModel> response) {
                // Anything other than a successful body with status code 200 and both gdpr and
                // kvkk sections ends here silently, and the dialog is not shown. onFailure ignores
                // errors the same way.
                if (response.isSuccessful() && response.body() != null){
                    if (response.body().getMeta().getStatusCode() == 200){
                        if (response.body().getData().getGdpr() == null || response.body().getData().getKvkk() == null)
                            return;

                        // The lists are filled before checkIp because it picks the mode by
                        // membership in them. Repeated calls append duplicates, which contains
                        // ignores.
                        mGdprCountryList.addAll(response.body().getData().getGdpr().getCountryList());
                        mKvkkCountryList.addAll(response.body().getData().getKvkk().getCountryList());
                        // Kept for GlobalMethods.checkIfUserInEurope.
                        GdprPreferences.setGdprCountryList(mContext, mGdprCountryList);

                        checkIp(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<GdprModel> call, Throwable t) {

            }
        });
    }

    private void setGdprContent(final GdprModel mResponse){

        mLy_generalStatus.setVisibility(mResponse.getData().getGdpr().getActions().getStatus() ? View.VISIBLE : View.GONE);
        mTv_title.setText(mResponse.getData().getGdpr().getContentTitle());
        mTv_description.setText(mResponse.getData().getGdpr().getContentText());
        mBtn_gdprAccept.setVisibility(mResponse.getData().getGdpr().getActions().getElements().getAcceptButton().getStatus() ? View.VISIBLE : View.GONE);
        mBtn_gdprAccept.setText(mResponse.getData().getGdpr().getActions().getElements().getAcceptButton().getText());

        mCb_statistic.setChecked(mResponse.getData().getGdpr().getActions().getElements().getButton1().getDefaultValue());
        mCb_hedefleme.setChecked(mResponse.getData().getGdpr().getActions().getElements().getButton2().getDefaultValue());
        mCb_statistic.setText(mResponse.getData().getGdpr().getActions().getElements().getButton1().getText());
        mCb_hedefleme.setText(mResponse.getData().getGdpr().getActions().getElements().getButton2().getText());
        mCb_statistic.setVisibility(mResponse.getData().getGdpr().getActions().getElements().getButton1().getStatus() ? View.VISIBLE : View.GONE);
        mCb_hedefleme.setVisibility(mResponse.getData().getGdpr().getActions().getElements().getButton2().getStatus() ? View.VISIBLE : View.GONE);
        mTv_privacyPolicy.setText(this.title);
        mTv_privacyPolicy.setVisibility(mResponse.getData().getGdpr().getActions().getElements().getVeripolitikasiLink().getStatus() ? View.VISIBLE : View.GONE);
        // Depends on the checkbox visibility set just above: the settings row hides only when both
        // checkboxes are hidden.
        mLy_settings.setVisibility(mCb_hedefleme.getVisibility() == View.GONE && mCb_statistic.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
    }

    private void setKvkkContent(GdprModel mResponse){

        mLy_generalStatus.setVisibility(mResponse.getData().getKvkk().getActions().getStatus() ? View.VISIBLE : View.GONE);
        mTv_title.setText(mResponse.getData().getKvkk().getContentTitle());
        mTv_description.setText(mResponse.getData().getKvkk().getContentText());
        mBtn_gdprAccept.setVisibility(mResponse.getData().getKvkk().getActions().getElements().getAcceptButton().getStatus() ? View.VISIBLE : View.GONE);
        mBtn_gdprAccept.setText(mResponse.getData().getKvkk().getActions().getElements().getAcceptButton().getText());
        mCb_statistic.setChecked(mResponse.getData().getKvkk().getActions().getElements().getButton1().getDefaultValue());
        mCb_hedefleme.setChecked(mResponse.getData().getKvkk().getActions().getElements().getButton2().getDefaultValue());
        mCb_statistic.setText(mResponse.getData().getKvkk().getActions().getElements().getButton1().getText());
        mCb_hedefleme.setText(mResponse.getData().getKvkk().getActions().getElements().getButton2().getText());
        mCb_statistic.setVisibility(mResponse.getData().getKvkk().getActions().getElements().getButton1().getStatus() ? View.VISIBLE : View.GONE);
        mCb_hedefleme.setVisibility(mResponse.getData().getKvkk().getActions().getElements().getButton2().getStatus() ? View.VISIBLE : View.GONE);
        mTv_privacyPolicy.setText(this.title);
        mTv_privacyPolicy.setVisibility(mResponse.getData().getKvkk().getActions().getElements().getVeripolitikasiLink().getStatus() ? View.VISIBLE : View.GONE);
        mLy_settings.setVisibility(mCb_hedefleme.getVisibility() == View.GONE && mCb_statistic.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);

    }

    private void createClassObject() {

        mRestInterfaceIP = GdprApiClient.getClient("https://ipcheck.gdpr-service.example").create(RestInterface.class);
        mRestInterface = GdprApiClient.getClient("https://api.gdpr-service.example").create(RestInterface.class);

        mTv_title = (TextView) findViewById(R.id.tv_gdprTitle);
        mTv_description = (TextView) findViewById(R.id.tv_gdprDescription);
        mTv_privacyPolicy = (TextView) findViewById(R.id.tv_gdprPrivacyPolicy);
        mBtn_close = (ImageButton) findViewById(R.id.btn_gdprClose);
        mBtn_gdprAccept = (Button) findViewById(R.id.btn_gdprAccept);
        mImg_gdprToggle = (ImageView) findViewById(R.id.img_gdprDetailsToggle);
        mLy_settings = (LinearLayout) findViewById(R.id.ly_gdprSettings);
        mLy_details = (LinearLayout) findViewById(R.id.ly_gdprDetails);
        mCb_statistic = (CheckBox) findViewById(R.id.cb_gdprButton1);
        mCb_hedefleme = (CheckBox) findViewById(R.id.cb_gdprButton2);
        mLy_generalStatus = (LinearLayout) findViewById(R.id.ly_generalStatus);

        mBtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In GDPR mode, closing stores nothing, so the dialog returns next time. In KVKK
                // mode, closing saves the current choices just as accepting does.
                if (isModGDPR) {
                    if (isShowing())
                        cancel();
                } else {
                    GdprPreferences.setKvkkVersion(mContext, mKvkkVersion);
                    GdprPreferences.setCurrentCountry(mContext, mCurrentCountryCode);
                    GdprPreferences.setAppIstatistik(mContext, mCb_statistic.isChecked());
                    GdprPreferences.setAppHedefleme(mContext, mCb_hedefleme.isChecked());
                    if (isShowing())
                        cancel();
                    Log.e("GdprDialog",String.valueOf("Version: " + mGdprVersion + " / Country: " + mCurrentCountryCode + " / Statistic: " + mCb_statistic.isChecked() + " / Hedefleme: " + mCb_hedefleme.isChecked()));
                }
            }
        });

        mLy_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLy_details.setVisibility(mLy_details.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mImg_gdprToggle.setImageResource(mLy_details.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_drop_up_black : R.drawable.ic_arrow_drop_down_black);
            }
        });

        mBtn_gdprAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before cancel() so that the cancel listener saves the choices.
                isAccept = true;
                if (isShowing())
                    cancel();

            }
        });

        mTv_privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyPolicy();
            }
        });
    }

    private void checkIp(final GdprModel mResponse){

        if (mResponse.getData() == null || mResponse.getData().getIpCheckUrl() == null || TextUtils.isEmpty(mResponse.getData().getIpCheckUrl()))
            return;

        mRestInterfaceIP.getCountryCode(mResponse.getData().getIpCheckUrl()).enqueue(new Callback<UserCountry>() {
            @Override
            public void onResponse(Call<UserCountry> call, Response<UserCountry> response) {
                if (response.isSuccessful() && response.body() != null){

                    if (response.body().getCountryCode() != null && !TextUtils.isEmpty(response.body().getCountryCode())){

                        // Stored before showDialog, which compares it with the saved country, and
                        // before onCancel, which saves it.
                        mCurrentCountryCode = response.body().getCountryCode();


                        // KVKK is checked first, so a country present in both lists gets the KVKK
                        // content.
                        if (mKvkkCountryList.contains(mCurrentCountryCode)){

                            isModGDPR = false;
                            // Content is set before showDialog because it may show the dialog
                            // immediately.
                            setKvkkContent(mResponse);
                            showDialog();

                        } else if (mGdprCountryList.contains(mCurrentCountryCode)){

                            isModGDPR = true;
                            setGdprContent(mResponse);
                            showDialog();


                        } else {

                            // Countries in neither list get both consents stored as true without
                            // any dialog.
                            GdprPreferences.setAppHedefleme(mContext, true);
                            GdprPreferences.setAppIstatistik(mContext, true);

                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<UserCountry> call, Throwable t) {

            }
        });
    }


    private void openPrivacyPolicy(){
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        final WebView web_privacyPolicy = new WebView(mContext);
        web_privacyPolicy.getSettings().setDefaultFontSize(14);
        alert.setView(web_privacyPolicy);
        alert.setNegativeButton("Anladım", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        // The alert appears only when this listener fires. If it never does, tapping the link
        // shows nothing.
        new PrivacyPolicyData().getPrivacyPolicy(mPrivacyPolicyFullUrl, new PrivacyPolicyData.onPrivacyPolicyListener() {
            @Override
            public void privacyPolicyData(String title, String privacyPolicy) {

                alert.setTitle(title);
                web_privacyPolicy.loadDataWithBaseURL(null, privacyPolicy, "text/html", "UTF-8", null);
                alert.show();
            }
        });

    }

}
