/*
 * Shows the settings layout inside an AlertDialog. It binds the current server config, this
 * fragment as the logout listener, and the signed-in user's own contact once that loads
 * asynchronously. The contacts manager is taken from the application context in the constructor,
 * so that context must exist before this fragment is created. If loading the own contact fails,
 * the fragment logs the user out. It mirrors SettingsFragment, differing only in hosting the
 * layout in a dialog instead of returning it as the fragment's view.
 */
package com.syteza.wtalk.ui.settings;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.syteza.wtalk.R;
import com.syteza.wtalk.app.WTalkApplication;
import com.syteza.wtalk.app.WtalkContext;
import com.syteza.wtalk.config.ServerConfigs;
import com.syteza.wtalk.databinding.FragmentSettingsBinding;
import com.syteza.wtalk.syteza_api.SytezaContactsManager;
import com.syteza.wtalk.syteza_api.struct.SytezaContact;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsDialogFragment extends DialogFragment implements SettingsClickListener {

  private static final Logger log = LoggerFactory.getLogger(SettingsDialogFragment.class);

  private final SytezaContactsManager sytezaContactsManager;

  /**
   * Android recreates fragments through a no-argument constructor, so dependencies are looked up
   * statically here rather than passed in.
   */
  public SettingsDialogFragment() {
    WtalkContext wtalkContext = WTalkApplication.getWTalkContext();
    this.sytezaContactsManager = wtalkContext.getSytezaContactsManager();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The parent is null because the dialog has no container yet; the AlertDialog receives the
    // root view below.
    final FragmentSettingsBinding binding =
        DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.fragment_settings, null, false);

    binding.setEnv(ServerConfigs.getCurrentServer());
    binding.setListener(this);
    // With no executor given, Guava runs the callback on the thread that completes the future, or
    // right away if the future is already done.
    Futures.addCallback(sytezaContactsManager.getMySelf(), new FutureCallback<SytezaContact>() {
      @Override
      public void onSuccess(SytezaContact result) {
        binding.setSelf(result);
      }

      @Override
      public void onFailure(Throwable t) {
        log.warn("failed to get self syteza contact ", t);
        // A failed own-contact lookup ends the session instead of leaving the dialog without the
        // user's details.
        doLogout();
      }
    });

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(binding.getRoot());
    return builder.create();
  }

  @Override
  public void doLogout() {
    WTalkApplication.getWTalkContext().performLogout(getActivity());
  }
}
