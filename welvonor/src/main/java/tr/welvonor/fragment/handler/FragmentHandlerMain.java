/*
 * Drives navigation in the main activity: it swaps screen fragments into the content container and
 * menu fragments into the side drawer, and slides the content along with the drawer. The public
 * handle methods build a fragment, sometimes with an argument bundle, and pass it to
 * replaceFragment, which can skip re-showing the current screen and puts non-start screens on the
 * back stack. Drawer listener callbacks, setDrawerState and onResume all end in notifyDrawerState,
 * which asks the drawer fragment (when open) or the content fragment (when closed) to refresh the
 * app bar. The last menu level requested through the public menu methods is kept so callers can
 * read it back.
 */
package tr.welvonor.fragment.handler;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Bus;
import com.renterix.turquazgdpr.GdprDialog;

import java.util.HashMap;
import java.util.List;

import tr.welvonor.ATVApp;
import tr.welvonor.R;
import tr.welvonor.activity.BaseFragment;
import tr.welvonor.activity.MainActivity;
import tr.welvonor.activity.VeriPolitikasiActivity;
import tr.welvonor.activity.WebViewActivity;
import tr.welvonor.event.MainLoadingPanelEvent;
import tr.welvonor.event.NewsArticleEvent;
import tr.welvonor.exchange.model.TeaserModel;
import tr.welvonor.fragment.AboutScreenFragment;
import tr.welvonor.fragment.MainScreenFragment;
import tr.welvonor.fragment.MenuListScreenFragment;
import tr.welvonor.fragment.NewsFeedScreenFragment;
import tr.welvonor.fragment.NewsFragment;
import tr.welvonor.fragment.SeriesScreenFragment;
import tr.welvonor.fragment.TVGuideScreenFragment;
import tr.welvonor.sdk.RenterixHelper;
import tr.welvonor.util.Utils;

public class FragmentHandlerMain implements DrawerLayout.DrawerListener {
    private final MainActivity mainActivity;
    private final Bus bus;
    private final DrawerLayout drawerLayout;
    private final FrameLayout contentFrame;
    private final int containerViewId;
    private final int drawerViewId;
    /**
     * Starts at ANA_MENU; only the public handleMenuListScreen overloads change it,
     * initializeMenuList does not.
     */
    private MenuListScreenFragment.LevelType keepMenuListScreen = MenuListScreenFragment.LevelType.ANA_MENU;

    public FragmentHandlerMain(MainActivity mainActivity, final Bus bus, int containerViewId, int drawerViewId, FrameLayout contentFrame, FrameLayout drawerFrame, DrawerLayout drawerLayout) {

        this.mainActivity = mainActivity;
        this.bus = bus;
        this.containerViewId = containerViewId;
        this.drawerViewId = drawerViewId;
        this.contentFrame = contentFrame;

        this.drawerLayout = drawerLayout;

        // Registering here lets drawer slide, open and close events move the content and refresh
        // the app bar.
        drawerLayout.addDrawerListener(this);

        ViewGroup.LayoutParams params = drawerFrame.getLayoutParams();
        Point size = Utils.getDisplaySize(mainActivity);
        // The drawer takes 85% of the display width, e.g. a 1080 px wide display gives (int) 918.0
        // = 918 px.
        params.width = (int) (size.x * 0.85d);
        drawerFrame.setLayoutParams(params);
    }

    /**
     * Start fragments are committed without a back stack entry so they become the root, and other
     * screens are added to the back stack under their tag. With skipIfCurrent, a request whose tag
     * equals the shown fragment's tag is dropped whatever its arguments, e.g. a second news URL
     * while a news screen is shown. Exceptions from the transaction are logged to Crashlytics and
     * swallowed, so a failed navigation leaves the current screen in place.
     */
    private void replaceFragment(Fragment replacerFragment, String tag, boolean isStartFragment, boolean skipIfCurrent) {
        Utils.atvLog("replacing fragment with tag : " + replacerFragment.getClass().toString());
        Utils.atvLog("get tag : " + replacerFragment.getTag());

        boolean visitingPush = true;
        // Opening a series screen while one is shown pops the current one first and bypasses the
        // skip check, so the new series takes the old one's place on the back stack instead of
        // stacking on top of it.
        if (SeriesScreenFragment.getFragmentTagString().equals(tag) && SeriesScreenFragment.getFragmentTagString().equals(getCurrentFragmentTag())) {
            visitingPush = false;
            popBack();
        }

        if (visitingPush == true && skipIfCurrent == true && getCurrentFragmentTag() != null && getCurrentFragmentTag().equals(tag)) {
            return;
        }
        try {
            if (isStartFragment) {
                mainActivity.getSupportFragmentManager().beginTransaction()
                        .replace(containerViewId, replacerFragment, tag)
                        .commit();
            } else {
                Utils.atvLog("replaceFragment ADD TO BACK STACK : tag");
                mainActivity.getSupportFragmentManager().beginTransaction()
                        .replace(containerViewId, replacerFragment, tag)
                        .addToBackStack(tag)
                        .commit();
            }
        } catch (Exception e) {
            Crashlytics.log("replaceFragment exception");
            Crashlytics.logException(e);
        }
    }

    @Nullable
    public String getCurrentFragmentTag() {
        try {
            return mainActivity.getSupportFragmentManager().findFragmentById(containerViewId).getTag();
        } catch (Exception e) {
            return null;
        }
    }

    private void setMainLoadingPanelVisibility(boolean isVisible) {
        // Posts on the bus; subscribers to MainLoadingPanelEvent show or hide the panel.
        bus.post(new MainLoadingPanelEvent(isVisible));
    }

    public void popBack() {
        mainActivity.getSupportFragmentManager().popBackStack();
    }

    public void goLiveStream() {
        RenterixHelper.renterixVideoOpen(mainActivity, "canli-yayin", ATVApp.getConfig().getStreamUrl(), Utils.GENERAL_VIDEO_AD_PRE_ROLL);
    }

    /**
     * Does nothing if the main screen is already shown. At start it is committed as the root;
     * later it is reached by unwinding the back stack back to that root.
     */
    public void handleMainScreen(boolean isStartScreen) {
        if (MainScreenFragment.getFragmentTagString().equals(getCurrentFragmentTag())) {
            return;
        }

        if (isStartScreen) {
            replaceFragment(MainScreenFragment.newInstance(), MainScreenFragment.getFragmentTagString(), true, true);
        } else {
            popBackUntilFirstFragment();
        }
    }

    public void handleAboutScreen() {
        replaceFragment(AboutScreenFragment.newInstance(), AboutScreenFragment.getFragmentTagString(), false, true);
    }

    public void handleTVGuideScreen() {
        replaceFragment(TVGuideScreenFragment.newInstance(), TVGuideScreenFragment.getFragmentTagString(), false, true);
    }

    public void handleSeriesScreen(String programmeId, final String coverImageUrl, String title, boolean isProgram, String pushTopicName, List<TeaserModel.SocialModel> socialModelList, String prerollTag) {
        Bundle bundle = new Bundle();
        bundle.putString("ARG_PROGRAMME_ID", programmeId);
        bundle.putString("TITLE", title);
        bundle.putString("ARG_COVER_IMAGE_URL", coverImageUrl);
        bundle.putBoolean("IS_PROGRAM", isProgram);
        bundle.putString("PUSH_TOPIC_NAME", pushTopicName);
        bundle.putString("PREROLLTAG", prerollTag);

        // Social links are keyed by name, so duplicate names keep the last URL; a HashMap is
        // Serializable, which lets it go into the bundle.
        HashMap socialMap = new HashMap<String, String>();
        if (socialModelList != null) {
            Utils.atvLog("social size:" + String.valueOf(socialModelList.size()));
            for (TeaserModel.SocialModel model : socialModelList) {
                socialMap.put(model.getName(), model.getUrl());
            }
        }
        bundle.putSerializable("SOCIAL_HASHMAP", socialMap);

        SeriesScreenFragment fragment = SeriesScreenFragment.newInstance();
        fragment.setArguments(bundle);

        replaceFragment(fragment, SeriesScreenFragment.getFragmentTagString(), false, true);
    }

    public void handleNewsFeedScreen() {
        replaceFragment(NewsFeedScreenFragment.newInstance(), NewsFeedScreenFragment.getFragmentTagString(), false, true);
    }

    /**
     * Adds the Drawer Menu fragment without animation.
     */
    public void initializeMenuList() {
        // Calls the private overload directly so no animation runs and keepMenuListScreen is left
        // unchanged.
        handleMenuListScreen(MenuListScreenFragment.LevelType.ANA_MENU, false, true);
    }

    public void handleMenuListScreen(@NonNull MenuListScreenFragment.LevelType type) {
        keepMenuListScreen = type;
        handleMenuListScreen(type, false, false);
    }

    public void handleMenuListScreen(@NonNull MenuListScreenFragment.LevelType type, boolean right) {
        keepMenuListScreen = type;
        handleMenuListScreen(type, right, false);
    }

    /**
     * Each call puts a new MenuListScreenFragment for the level into the drawer without a back
     * stack entry, so Back does not step through menu levels. With right set, the new menu enters
     * from the left and the old one exits to the right; otherwise the directions are reversed.
     */
    private void handleMenuListScreen(@NonNull MenuListScreenFragment.LevelType type, boolean right, boolean isInitialize) {
        FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();

        //no animation for the initial menu
        if (!isInitialize) {
            if (right) {
                transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left);
            } else {
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            }
        }

        transaction
                .replace(drawerViewId, MenuListScreenFragment.newInstance(type, this), MenuListScreenFragment.getFragmentTagString())
                .commit();
    }

    public void notifyDrawerState(boolean isOpen) {
        // The drawer fragment owns the app bar while the drawer is open, the content fragment
        // while it is closed; the container chosen must hold a BaseFragment when this runs.
        int id = isOpen ? drawerViewId : containerViewId;
        Fragment f = mainActivity.getSupportFragmentManager().findFragmentById(id);
        BaseFragment frag = (BaseFragment) f;
        frag.notifyAppBar();
    }

    public void handleNewsScreenWithUrl(NewsArticleEvent newsNewsArticleEvent) {
        replaceFragment(NewsFragment.newInstance(newsNewsArticleEvent.getNewsArticleModel()), NewsFragment.getFragmentTagString(), false, true);
    }

    public void handleNewsScreenWithUrl(String url) {
        replaceFragment(NewsFragment.newInstance(url), NewsFragment.getFragmentTagString(), false, true);
    }

    public void handleInternalWebViewWithUrl(String url) {
        // Opens the web view screen for the URL with its toolbar hidden.
        Intent intent = new Intent(mainActivity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        bundle.putBoolean("IS_TOOLBAR_VISIBLE", false);
        intent.putExtras(bundle);

        mainActivity.startActivity(intent, bundle);
    }

    public void startChangeSetting() {
        // Returns silently when the config, its model or the consent URL is missing. If both the
        // GDPR and KVKK flags are off it shows a short toast instead of a dialog; otherwise it
        // opens GdprDialog with the consent URL, title and both flags.
        if (mainActivity == null || ATVApp.getConfig().getConfigModel() == null || ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().url == null) {
            return;
        }
        if (ATVApp.getConfig() == null) {
            return;
        }
        if (!ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().getGdpr().getActive() && !ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().getKvkk().getActive()) {
            Toast.makeText(mainActivity, "Ayarlar kullanılmıyor." , Toast.LENGTH_SHORT).show();
            return;
        } else if (ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().url == null ||
                TextUtils.isEmpty(ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().url)) {
            return;
        } else {
            GdprDialog gdprDialog = new GdprDialog(
                    mainActivity,
                    "168",
                    ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().url,
                    ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().title,
                    1,
                    1,
                    ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().getGdpr().getActive(),
                    ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().getKvkk().getActive(),
                    true);
            gdprDialog.create();
        }
    }

    public void startPrivacyPolicy() {
        if (mainActivity == null || ATVApp.getConfig().getConfigModel() == null || ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().url == null) {
            return;
        }

        if (ATVApp.getConfig() == null) {
            return;
        }

        // Opens the privacy policy screen with the consent URL under the "url" extra.
        Intent intent = new Intent(mainActivity, VeriPolitikasiActivity.class);
        intent.putExtra("url", ATVApp.getConfig().getConfigModel().getCommon().getGdprkvkk().url);
        mainActivity.startActivity(intent);
    }

    private void popBackUntilFirstFragment() {
        Utils.atvLog("popBackUntilFirstFragment called");
        // Closes the drawer first, which also hands the app bar back to the content fragment.
        setDrawerState(false);

        // The count is read once and one pop is queued per entry, so e.g. 3 entries give 3 pops
        // and only the root start fragment remains.
        int count = mainActivity.getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            mainActivity.getSupportFragmentManager().popBackStack();
        }
    }

    public void setDrawerState(boolean isEnabled) {
        if (isEnabled) {
            drawerLayout.openDrawer(Gravity.START);

        } else {
            drawerLayout.closeDrawer(Gravity.START);
        }

        // Notifies at once, without waiting for the drawer animation; onDrawerOpened and
        // onDrawerClosed notify again when it finishes.
        notifyDrawerState(isEnabled);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // The content moves by the visible part of the drawer: slideOffset runs from 0 to 1, so a
        // 918 px drawer half open moves the content 459 px.
        float moveFactor = (drawerView.getWidth() * slideOffset);
        contentFrame.setTranslationX(moveFactor);
        // Bringing the drawer to the front keeps it drawn above the moved content, and
        // requestLayout applies the new order.
        drawerLayout.bringChildToFront(drawerView);
        drawerLayout.requestLayout();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        notifyDrawerState(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        notifyDrawerState(false);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    public void onResume() {
        // Re-syncs the app bar with the drawer's real state when the activity comes back.
        notifyDrawerState(isDrawerOpen());
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    /**
     * Returns the last level passed to a public handleMenuListScreen overload, or ANA_MENU if none
     * was.
     */
    public MenuListScreenFragment.LevelType getKeepMenuListScreen() {
        return keepMenuListScreen;
    }
}
