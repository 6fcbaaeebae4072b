package navbar.customenav.assistivetouch.navigation.back.home.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import navbar.customenav.assistivetouch.navigation.back.home.R;

/**
 * Full-screen spinner dialog that the user cannot dismiss by touch, back or search.
 */
public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance() {
        Bundle bundle = new Bundle();
        ProgressDialogFragment instance = new ProgressDialogFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View dialogView = layoutinflater.inflate(R.layout.fragment_progress_dialog, null, false);
        
        ProgressBar progressBar = dialogView.findViewById(R.id.progress);
        // Apply theme color to progress bar
        progressBar.getIndeterminateDrawable().setColorFilter(
                getContext().getResources().getColor(R.color.colorAccent),
                PorterDuff.Mode.SRC_IN
        );
        return dialogView;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // It has to be requested before content is set, which onCreateDialog does not do yet.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background, so only the inflated layout shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(android.content.DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Consumes back and search so neither key closes or reacts to the dialog.
                return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        });
        return dialog;
    }
}
