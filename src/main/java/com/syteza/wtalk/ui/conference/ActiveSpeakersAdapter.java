/*
 * Shows the participants who are currently speaking, as avatar views in a RecyclerView. As an
 * observer of Participants, it receives every update, filters it to active speakers and replaces
 * its whole list on the GUI thread before refreshing. Binding sets each view's name and avatar,
 * and shows full names only when a single speaker is listed.
 */
package com.syteza.wtalk.ui.conference;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.syteza.callengine.peers.Participant;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.transport.utils.observable.Observer;
import com.syteza.wtalk.R;
import com.syteza.wtalk.ui.avatar.WtalkActiveSpeakerView;
import com.syteza.wtalk.utils.AvatarUtils;

import java.util.List;

public class ActiveSpeakersAdapter extends RecyclerView.Adapter<ActiveSpeakersAdapter.ActiveSpeakerViewHolder> implements Observer<Participants> {

    /**
     * Replaced as a whole on each update and never changed in place, so the binding methods always
     * read a complete snapshot.
     */
    private List<Participant> participantsList = ImmutableList.of();
    private final GuiThreadExecutor guiThreadExecutor = GuiThreadExecutor.getInstance();
    private final Context context;

    public ActiveSpeakersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void handleUpdate(final Participants updatedObject) {
        guiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                participantsList = ImmutableList.copyOf(Iterables.filter(updatedObject.asList(), Participant.IS_ACTIVE_SPEAKER));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ActiveSpeakerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets a new view built in code; no layout is inflated.
        WtalkActiveSpeakerView wtalkActiveSpeakerView = new WtalkActiveSpeakerView(context);
        return new ActiveSpeakerViewHolder(wtalkActiveSpeakerView);
    }

    @Override
    public void onBindViewHolder(ActiveSpeakerViewHolder holder, int position) {
        WtalkActiveSpeakerView wtalkActiveSpeakerView = holder.getWtalkActiveSpeakerView();
        final Participant participant = participantsList.get(position);
        wtalkActiveSpeakerView.setName(participant.getName());
        // With one speaker the full name shows. With two or more, each view gets the compact form.
        wtalkActiveSpeakerView.showFullName(participantsList.size() == 1);
        wtalkActiveSpeakerView.showAvatar(participant.getAvatarUrl().isPresent());
        // The Optional's set holds at most one URL, so this loads the avatar once, or skips
        // loading when there is none. In that case showAvatar above has already been passed false.
        for (String avatarUrl : participant.getAvatarUrl().asSet()) {
            AvatarUtils.loadAvatar(avatarUrl, participant.getName(), wtalkActiveSpeakerView, R.drawable.ic_avatar_placeholder_40dp);
        }
    }

    @Override
    public int getItemCount() {
        return participantsList.size();
    }

    public class ActiveSpeakerViewHolder extends RecyclerView.ViewHolder {

        private final WtalkActiveSpeakerView wtalkActiveSpeakerView;

        public WtalkActiveSpeakerView getWtalkActiveSpeakerView() {
            return wtalkActiveSpeakerView;
        }

        public ActiveSpeakerViewHolder(WtalkActiveSpeakerView wtalkActiveSpeakerView) {
            super(wtalkActiveSpeakerView);
            this.wtalkActiveSpeakerView = wtalkActiveSpeakerView;
        }
    }

}
