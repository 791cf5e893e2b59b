package brivotor.general.apps.ui.interfaces;

/**
 * Callbacks of the widgets that load their own data.
 */
public interface MyInterfaces {

    /** The widget's data came (onSuccess) or could not be loaded (onError with the reason). */
    interface OnStatusListener {
        void onError(String message);

        void onSuccess();
    }
}
