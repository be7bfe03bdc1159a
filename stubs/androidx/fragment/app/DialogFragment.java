// Stand-in for androidx.fragment.app.DialogFragment: a fragment shown in its own dialog; show adds it and shows the
// dialog, dismiss (or the dialog closing) removes it and closes the dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {
    private Dialog dialog;

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    /**
     * The library version also passes the fragment's getTheme() style; this one uses the context's
     * default theme.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    public final Dialog getDialog() {
        return dialog;
    }

    public void dismiss() {
        if (isAdded()) {
            getParentFragmentManager().remove(this);
        }
    }

    @Override
    void createView() {
        dialog = onCreateDialog(null);
        super.createView();
        if (getView() != null) {
            dialog.setContentView(getView());
        }
        dialog.setOnDismissListener(closed -> dismiss());
    }

    @Override
    void started() {
        dialog.show();
    }

    @Override
    void stopped() {
        dialog.hide();
    }

    @Override
    void viewDestroyed() {
        dialog.setOnDismissListener(null);
        dialog.dismiss();
    }
}
