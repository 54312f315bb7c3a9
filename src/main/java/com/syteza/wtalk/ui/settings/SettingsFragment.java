/*
 * Same settings screen as SettingsDialogFragment but embedded as a regular fragment view. It
 * inflates fragment_settings and binds the current server config, this fragment as the logout
 * listener, and the user's own contact once the asynchronous lookup succeeds. The binding is kept
 * in a field so the callback can update it after onCreateView has returned. A failed lookup logs
 * the user out through the application context.
 */
package com.syteza.wtalk.ui.settings;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class SettingsFragment extends Fragment implements SettingsClickListener{

  private static final Logger log = LoggerFactory.getLogger(SettingsFragment.class);

  private FragmentSettingsBinding binding;

  private final SytezaContactsManager sytezaContactsManager;

  /**
   * The framework recreates fragments through this constructor, so the WTalkApplication context
   * must already be available.
   */
  public SettingsFragment() {
      WtalkContext wtalkContext = WTalkApplication.getWTalkContext();
      this.sytezaContactsManager = wtalkContext.getSytezaContactsManager();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToParent is false because the fragment manager attaches the returned root to the
    // container itself.
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);

    binding.setEnv(ServerConfigs.getCurrentServer());
    binding.setListener(this);
    // The callback may run after onCreateView returns, on the thread that completes the future,
    // and writes into the stored binding.
    Futures.addCallback(sytezaContactsManager.getMySelf(), new FutureCallback<SytezaContact>() {
      @Override
      public void onSuccess(SytezaContact result) {
        binding.setSelf(result);
      }

      @Override
      public void onFailure(Throwable t) {
        log.warn("failed to get self syteza contact ", t);
        // Same failure policy as the dialog variant: without the own contact, the user is logged
        // out.
        doLogout();
      }
    });

    return binding.getRoot();
  }

  @Override
  public void doLogout() {
    // Logout is delegated to the application context along with the hosting activity.
    WTalkApplication.getWTalkContext().performLogout(getActivity());
  }

}
