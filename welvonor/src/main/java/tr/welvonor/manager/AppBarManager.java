/*
 * Keeps a two-button app bar in step with the current AppBarState. The constructor resolves an
 * icon string for every AppBarButtonType. State changes relabel both buttons. Clicks are posted on
 * the Otto bus as an event carrying the button type for the current state and side.
 */
package tr.welvonor.manager;

import android.content.Context;
import android.support.annotation.NonNull;

import com.joanzapata.iconify.widget.IconTextView;
import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;

import tr.welvonor.event.AppBarStateEvent;

/**
 * App Bar'daki sol ve sağ IconTextView'ları yöneten sınıf.
 * App Bar durumu (AppBarState) ile sol/sağ bilgisinden bir AppBarButtonType üretilir;
 * butonların icon'ları bu tipe karşılık gelen iconify string'lerinden alınır,
 * tıklamalar da bu tip ile Bus üzerinden yayınlanır.
 */
public class AppBarManager {

    /**
     * Tüm buton tipleri
     */
    public static final AppBarStateEvent.AppBarButtonType[]
            APP_BAR_BUTTON_TYPES = AppBarStateEvent.AppBarButtonType.values();

    private IconTextView leftButton;
    private IconTextView rightButton;

    private Bus bus;
    private Map<AppBarStateEvent.AppBarButtonType, String> buttonTypeIconifyStringMap;

    /**
     * Starts at the first declared AppBarState, and the constructor sets no icons, so the buttons
     * keep their existing text until the first notifyAppBarStateChanged.
     */
    private AppBarStateEvent.AppBarState currState =
            AppBarStateEvent.AppBarState.values()[0];

    public AppBarManager(Context context, Bus bus, IconTextView leftButton, IconTextView rightButton) {

        this.bus = bus;
        this.leftButton = leftButton;
        this.rightButton = rightButton;

        // Each icon string is looked up once here in a map sized to the enum, so later icon
        // updates need only a map lookup and the Context is not kept.
        this.buttonTypeIconifyStringMap = new HashMap<>(APP_BAR_BUTTON_TYPES.length);
        for (AppBarStateEvent.AppBarButtonType buttonType : APP_BAR_BUTTON_TYPES) {
            buttonTypeIconifyStringMap.put(buttonType, context.getString(buttonType.getIconifyStringResourceId()));
        }

    }

    /**
     * After this call, notifyAppBarStateChanged must not be called, because updateIcons
     * dereferences both buttons. Click posting still works, since it uses only the bus and the
     * state.
     */
    public void nullifyViews() {
        leftButton = null;
        rightButton = null;
    }

    public void notifyAppBarStateChanged(AppBarStateEvent.AppBarState newState) {
        currState = newState;
        updateIcons();
    }

    public void notifyAppBarButtonClicked(boolean isLeft) {
        // The posted type comes from generateButtonType(currState, isLeft), so the same physical
        // button can report a different type after a state change.
        bus.post(new AppBarButtonClickedEvent(AppBarStateEvent.generateButtonType(currState, isLeft)));
    }

    private String getIconifyString(AppBarStateEvent.AppBarState appBarState, boolean isLeft) {
        return
                buttonTypeIconifyStringMap.get(
                        AppBarStateEvent.generateButtonType(appBarState, isLeft));
    }

    private String getIconifyStringFromCurrentState(boolean isLeft) {
        return getIconifyString(currState, isLeft);
    }

    private void updateIcons() {
        leftButton.setText(getIconifyStringFromCurrentState(true));
        rightButton.setText(getIconifyStringFromCurrentState(false));
    }

    public static class AppBarButtonClickedEvent {
        private AppBarStateEvent.AppBarButtonType clickedButton;

        public AppBarButtonClickedEvent(@NonNull AppBarStateEvent.AppBarButtonType clickedButton) {
            this.clickedButton = clickedButton;
        }

        public AppBarStateEvent.AppBarButtonType getClickedButton() {
            return clickedButton;
        }
    }

}
