/*
 * Shows a dialog of environment radio buttons, preselected from the current server, and reports
 * the chosen one to an EnvironmentListener. The listener must be set before show, because the
 * selection callback calls it directly and then closes the dialog.
 */
package com.syteza.wtalk.ui.login;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syteza.wtalk.R;
import com.syteza.wtalk.config.ServerConfigs;
import com.syteza.wtalk.databinding.ViewEnvironmentSelectionBinding;
import com.syteza.wtalk.ui.settings.EnvironmentChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnvironmentSelectionFragment extends DialogFragment {
    private static final Logger log = LoggerFactory.getLogger(EnvironmentSelectionFragment.class);
    private EnvironmentListener environmentListener;

    public void setEnvironmentListener(EnvironmentListener environmentListener) {
        this.environmentListener = environmentListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (environmentListener == null) {
            log.warn("no enviroment change listener provided");
            dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent, so the layout is attached to the dialog only through
        // setView below.
        final ViewEnvironmentSelectionBinding selectionBinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.view_environment_selection, null, false);
        selectionBinding.setServer(ServerConfigs.getCurrentServer());
        selectionBinding.setListener(new EnvironmentChangeListener() {
            @Override
            public void onEnvironmentSelected(RadioGroup group, int checkedId) {
                RadioButton checked = (RadioButton) selectionBinding.getRoot().findViewById(checkedId);
                // The button's visible label, not its id, becomes the environment name passed to
                // the listener, so changing a label changes the server value that gets stored.
                String selectedEnvironment = checked.getText().toString();
                environmentListener.onEnvironmentSelected(selectedEnvironment);
                dismiss();
            }
        });
        builder.setView(selectionBinding.getRoot());
        return builder.create();
    }


    /**
     * Receives the selected button's label text.
     */
    public interface EnvironmentListener {
        void onEnvironmentSelected(String server);
    }
}
