/*
 * Shows a JW player in a floating, draggable popup window over an activity; the view itself is
 * used only as a controller and draws nothing. Callers set the activity, article, name, category
 * ID and video URL, then call init. init dismisses any earlier popup, inflates the popup layout,
 * hands those values to the embedded JwPlayer, starts it and shows the window just below the
 * status and action bars. The dismiss listener destroys the player, clears the keep-screen-on flag
 * and nulls the references.
 */
package brivotor.general.apps.ui.player.JWPlayer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import brivotor.general.apps.R;
import brivotor.general.apps.ui.model.apimodel.GlobalModels.Article;
import brivotor.general.apps.util.GlobalMethods;

public class JwPlayerPopup extends View{
    private JwPlayer jwPlayer;

    private View popupView = null;
    /**
     * Static, so every instance shares one popup; init dismisses whichever one is showing before
     * building its own.
     */
    public static PopupWindow popupWindow;

    private String nameForUrl,categoryID;
    String videoUrl;
    private Article article;
    Activity activity;
    int offsetX,offsetY;
    /**
     * Status bar plus action bar height in pixels, recomputed by init; it is the popup's starting
     * y and the y a drag must exceed.
     */
    int actionBarHeight = 0;

    /**
     * JWPLAYER POPUP TOUCH
     */

    private long pressStartTime;
    /**
     * Touch-down point in the popup view's own coordinates, kept so a drag moves the window
     * without jumping under the finger.
     */
    private int pressedX;
    private int pressedY;
    private static final int MAX_CLICK_DURATION = 1000;
    private static final int MAX_CLICK_DISTANCE = 15;

    public JwPlayerPopup(Context context) {
        super(context);
    }

    public JwPlayerPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JwPlayerPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JwPlayerPopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Needs setActivity first, since the activity's theme, window and decor view are read here;
     * returns the new player so the caller can drive it.
     */
    public JwPlayer init(){
        if(popupWindow!= null){
            popupWindow.dismiss();
        }

        TypedValue tv = new TypedValue();
        int statusBarHeight = 0;
        actionBarHeight = 0;
        // resourceId stays 0 when the dimension is absent, and the status bar then counts as 0 px.
        // Example: a 168 px action bar plus a 72 px status bar give 240.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (this.activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, this.getResources().getDisplayMetrics());
        if (resourceId > 0)
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        actionBarHeight += statusBarHeight;

        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.popupView = LayoutInflater.from(this.activity).inflate(R.layout.popup_jw_player,null);
        popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        jwPlayer = (JwPlayer) popupView.findViewById(R.id.popupJwPlayer);

        popupView.findViewById(R.id.btn_jwPopupClose).setOnClickListener(view -> {
            popupWindow.dismiss();
        });
        // The player reads these values in its own init, so they are set before that call.
        jwPlayer.setActivity(activity);
        jwPlayer.setArticle(article);
        jwPlayer.setNameForUrl(nameForUrl);
        jwPlayer.setCategoryId(categoryID);
        jwPlayer.setVideoURL(videoUrl);
        jwPlayer.init();

        popupWindow.setOnDismissListener(() -> {
            jwPlayer.destroyJwPlayer();
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            popupWindow = null;
            popupView = null;
            jwPlayer = null;
        });

        // Returning true consumes every touch, so the view keeps receiving the move and up events
        // of a gesture.
        popupView.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    pressStartTime = System.currentTimeMillis();
                    pressedX = (int) motionEvent.getX();
                    pressedY = (int) motionEvent.getY();
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    long pressDuration = System.currentTimeMillis() - pressStartTime;
                    if (pressDuration < MAX_CLICK_DURATION) {
                        GlobalMethods.distance(activity, pressedX, pressedY, motionEvent.getX(), motionEvent.getY());
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE:
                    // Raw screen position minus the grab point gives the window origin. Grabbing
                    // at (100, 40) and moving to raw (300, 500) places it at (200, 460), and it
                    // moves only if 460 exceeds actionBarHeight. A width and height of -1 keep the
                    // current size.
                    offsetX = (int) motionEvent.getRawX() - pressedX;
                    offsetY = (int) motionEvent.getRawY() - pressedY;
                    if (offsetY > actionBarHeight) {
                        popupWindow.update(offsetX, offsetY, -1, -1, true);
                    }
                    break;
            }
            return true;
        });


        if(popupWindow != null)
            popupWindow.showAtLocation(this.activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.NO_GRAVITY,0,actionBarHeight);

        return this.jwPlayer;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setNameForUrl(String nameForUrl) {
        this.nameForUrl = nameForUrl;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
