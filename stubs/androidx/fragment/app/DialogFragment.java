// Stand-in for AndroidX Fragment's DialogFragment (androidx.fragment:fragment): show(manager, tag) adds
// the fragment without a container; its onCreateView view goes into the Dialog from onCreateDialog, shown
// while the fragment is started. dismiss() closes the dialog and removes the fragment; so does the
// user closing the dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class DialogFragment extends Fragment {
    private Dialog dialog;
    private boolean dismissed;
    private boolean viewDestroyed;

    public DialogFragment() {
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        new BackStackRecord(manager).add(this, tag).commit();
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        viewDestroyed = true;
        if (mFragmentManager != null) {
            new BackStackRecord(mFragmentManager).remove(this).commit();
        }
    }

    @Override
    void placeView(View view, ViewGroup container) {
        viewDestroyed = false;
        dialog = onCreateDialog(mSavedState);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!viewDestroyed) {
                    dismiss();
                }
            }
        });
    }

    @Override
    void performStart() {
        super.performStart();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    void performStop() {
        super.performStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    void performDestroyView() {
        if (dialog != null) {
            viewDestroyed = true;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
        super.performDestroyView();
    }
}
