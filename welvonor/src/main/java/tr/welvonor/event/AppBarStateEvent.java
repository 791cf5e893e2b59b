/*
 * Carries one of three app bar layouts and maps a layout plus an open flag to a button backed by a
 * string resource. For example, BACK_MENU yields BACK when open and MENU when closed.
 */
package tr.welvonor.event;

import android.support.annotation.NonNull;

import tr.welvonor.R;

public class AppBarStateEvent {

    private AppBarState state;

    public AppBarStateEvent(@NonNull AppBarState state){
        this.state = state;
    }

    public AppBarState getState() {
        return state;
    }

    public enum AppBarState {
        MENU_STREAM,
        BACK_MENU,
        CLOSE_STREAM
    }

    public enum AppBarButtonType{
        MENU(R.string.iconify_bar_menu),
        STREAM(R.string.iconify_bar_stream),
        BACK(R.string.iconify_bar_back),
        CLOSE(R.string.iconify_bar_close);

        /**
         * The string resource id that each constant is built with; callers read it through the
         * getter.
         */
        private int iconifyStringResourceId;

        AppBarButtonType(int iconifyStringResourceId){
            this.iconifyStringResourceId = iconifyStringResourceId;
        }

        public int getIconifyStringResourceId() {
            return iconifyStringResourceId;
        }
    }

    /**
     * A state with no case here falls back to the first declared button, MENU. A null state throws
     * as soon as the switch reads it.
     */
    public static AppBarButtonType generateButtonType(AppBarState state, boolean isOpen){
        switch (state){
            case MENU_STREAM:
                return isOpen ? AppBarButtonType.MENU : AppBarButtonType.STREAM;
            case BACK_MENU:
                return isOpen ? AppBarButtonType.BACK : AppBarButtonType.MENU;
            case CLOSE_STREAM:
                return isOpen ? AppBarButtonType.CLOSE : AppBarButtonType.STREAM;
            default:
                return AppBarButtonType.values()[0];
        }
    }
}
