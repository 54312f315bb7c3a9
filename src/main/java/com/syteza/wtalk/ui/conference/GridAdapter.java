/*
 * Feeds a grid of conference participants from a Participants observable. Each update copies the
 * participant list into an immutable snapshot on the GUI thread and then tells the grid to
 * refresh, so getCount and getView always read one consistent list. Each cell is a GridItemView
 * showing the participant's name and mic, screen, speaking and invited state, plus an avatar when
 * a URL exists.
 */
package com.syteza.wtalk.ui.conference;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.syteza.callengine.peers.Participant;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.utils.GuiThreadExecutor;
import com.syteza.transport.utils.observable.Observer;
import com.syteza.wtalk.R;
import com.syteza.wtalk.utils.AvatarUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GridAdapter extends BaseAdapter implements Observer<Participants> {

    private static final Logger log = LoggerFactory.getLogger(GridAdapter.class);

    private final Context context;
    /**
     * Replaced as a whole, never modified, and assigned only on the GUI thread.
     */
    private List<Participant> participantsList = ImmutableList.of();
    private final GuiThreadExecutor guiThreadExecutor = GuiThreadExecutor.getInstance();

    public GridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return participantsList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled views are reused as GridItemView, so every setter below must run to overwrite
        // the previous participant's state.
        GridItemView itemView = view == null ? new GridItemView(context) : (GridItemView) view;
        Participant participant = participantsList.get(i);
        itemView.setName(participant.getName());
        itemView.setMute(!participant.getMicEnabled());
        itemView.setVideoMark(participant.hasScreen());
        itemView.highlightSpeaker(participant.isActiveSpeaker());
        itemView.showAvatar(participant.getAvatarUrl().isPresent());
        // Invited participants are drawn both faded and ringing.
        itemView.showAsInvited(participant.isInvited());
        itemView.setRinging(participant.isInvited());
        for (String avatarUrl: participant.getAvatarUrl().asSet()) {
            AvatarUtils.loadAvatar(avatarUrl, participant.getName(), itemView.getWtalkSpeakerView(), R.drawable.ic_avatar_placeholder_40dp);
        }

        return itemView;
    }

    public Optional<Participant> getParticipant(int index) {
        // Out-of-range indexes, including negative ones, give absent instead of throwing.
        return index >= 0 && index < getCount() ? Optional.of(participantsList.get(index)) : Optional.<Participant>absent();
    }

    public int getParticipantIndex(final Peer participantId) {
        // Matches on the participant's peer, returning the first match's position, or -1 when no
        // participant has that peer.
        Optional<Participant> element = Iterables.tryFind(participantsList,
                Predicates.compose(Predicates.equalTo(participantId), Participant.GET_PEER));

        return element.isPresent() ? participantsList.indexOf(element.get()) : -1;
    }

    @Override
    public void handleUpdate(final Participants updatedObject) {
        // Updates may arrive off the GUI thread; swapping the list there keeps it in step with
        // notifyDataSetChanged.
        guiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                participantsList = ImmutableList.copyOf(updatedObject.asList());
                notifyDataSetChanged();
            }
        });
    }
}
