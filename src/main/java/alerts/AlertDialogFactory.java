/*
 * Builds AlertDialog instances from a title, a message and optional button and icon resources
 * through one shared factory object; the dialog is created but not shown, so the caller calls
 * show() on the result.
 */
package alerts;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

/**
 * Builds the app's alerts.
 */
public final class AlertDialogFactory {
    /**
     * Created with the class, so getInstance never returns null.
     */
    private static final AlertDialogFactory instance = new AlertDialogFactory();

    public static AlertDialogFactory getInstance() {
        return instance;
    }

    /**
     * An alert with a title and message. A resource of -1 keeps the default: OK as the positive button, no negative
     * button, no icon. The dialog id only names the alert for its caller; it does not change how it looks.
     */
    public AlertDialog createDialog(int dialogId, String title, String message, int positiveRes, int negativeRes,
                                    boolean cancelable, int iconRes, FragmentActivity activity) {
        // Both buttons get a null listener, so pressing either one only dismisses the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positiveRes == -1 ? android.R.string.ok : positiveRes, null);
        if (negativeRes != -1) {
            builder.setNegativeButton(negativeRes, null);
        }
        if (iconRes != -1) {
            builder.setIcon(iconRes);
        }
        return builder.create();
    }
}
