/*
 * Vertical layout of the call controls. It inflates a data-bound layout, sets itself as the click
 * handler and binds the conference model. The model may arrive before or after the view is
 * created. Each path checks whether the other has run, so whichever comes second does the binding.
 */
package com.syteza.wtalk.ui.conference;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteza.wtalk.R;
import com.syteza.wtalk.databinding.FragmentCallControlVerticalBinding;

public class VerticalCallControlFragment extends CallControlFragment {

    private FragmentCallControlVerticalBinding callControlBindingVertical;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        callControlBindingVertical = DataBindingUtil.inflate(inflater, R.layout.fragment_call_control_vertical,
                container, false);
        callControlBindingVertical.setClick(this);

        // A model set before the view existed is bound here.
        if (conferenceModel != null) {
            callControlBindingVertical.setCall(conferenceModel);
        }
        return callControlBindingVertical.getRoot();
    }

    @Override
    public void setConferenceModel(final ConferenceModel conferenceModel) {
        this.conferenceModel = conferenceModel;

        // The binding is null until onCreateView, so a model set earlier is stored and bound there
        // later.
        if (callControlBindingVertical != null) {
            callControlBindingVertical.setCall(conferenceModel);
        }
    }

}
