/*
 * Turns raw signaling text from the connection into typed protocol messages and fans each one out
 * to listeners. onIncomingMessage parses the JSON, picks the message class from its type field,
 * and hands the result to triggerEvent. triggerEvent switches on the message type and calls the
 * matching callback on every listener in one of four sets: signaling, participants, meeting and
 * incoming-call. The add and remove methods maintain those sets, and the controllers'
 * subscribeCall and unsubscribeCall overrides use them to attach and detach group and meeting
 * calls.
 */
package com.syteza.callengine.controller;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Optional;
import com.syteza.callengine.peers.Participant;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.Message;
import com.syteza.callengine.protocol.MessageType;
import com.syteza.callengine.protocol.meeting.AgendaUpdated;
import com.syteza.callengine.protocol.meeting.InvitedMembers;
import com.syteza.callengine.protocol.meeting.MeetingMessages;
import com.syteza.callengine.protocol.meeting.Offtopic;
import com.syteza.callengine.protocol.meeting.Slap;
import com.syteza.callengine.protocol.participants.ActiveSpeakers;
import com.syteza.callengine.protocol.participants.ConferenceState;
import com.syteza.callengine.protocol.participants.IncomingRemoteContentModify;
import com.syteza.callengine.protocol.participants.MediaUpdated;
import com.syteza.callengine.protocol.participants.OfflineUsers;
import com.syteza.callengine.protocol.participants.ParticipantsMessages;
import com.syteza.callengine.protocol.participants.RecordingMessage;
import com.syteza.callengine.protocol.participants.Screen;
import com.syteza.callengine.protocol.participants.UserJoined;
import com.syteza.callengine.protocol.participants.UserLeft;
import com.syteza.callengine.protocol.signaling.ContentModify;
import com.syteza.callengine.protocol.signaling.IncomingCallListener;
import com.syteza.callengine.protocol.signaling.SessionAccept;
import com.syteza.callengine.protocol.signaling.SessionInitiate;
import com.syteza.callengine.protocol.signaling.SessionTerminate;
import com.syteza.callengine.protocol.signaling.SignalingMessages;
import com.syteza.callengine.protocol.signaling.TransportInfo;
import com.syteza.callengine.transport.Connection;
import com.syteza.transport.utils.JsonProcessor;
import com.syteza.transport.utils.observable.CommonListenable;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

/**
 * Processes incoming signaling messages and dispatches them to registered
 * event listeners.
 */
public class RemoteMessagesHandler implements Connection.SignalingMessageListener {
  /**
   * Used for registration logs and unknown-message warnings. Parse failures are reported through
   * Timber instead.
   */
  private static final Logger log = LoggerFactory.getLogger(RemoteMessagesHandler.class);

  /**
   * There is one listener set per message family, and triggerEvent reads only the set matching the
   * incoming type, so a listener hears just the family it was registered under.
   */
  private final CommonListenable<SignalingMessages> signalingMessagesListeners = new CommonListenable<>();
  private final CommonListenable<ParticipantsMessages> participantsMessagesListeners = new CommonListenable<>();
  private final CommonListenable<MeetingMessages> meetingMessagesListeners = new CommonListenable<>();

  /**
   * Kept apart from signalingMessagesListeners: only SessionInitiate reaches these listeners, and
   * only after the signaling listeners have seen it.
   */
  private final CommonListenable<IncomingCallListener> incomingCallListeners = new CommonListenable<>();

  /**
   * Registers a listener that hears new remote offers only. The returned flag is whatever
   * CommonListenable.addListener reports.
   */
  public boolean addIncomingCallListener(IncomingCallListener eventListener) {
    log.debug("added signaling listener " + eventListener);
    return incomingCallListeners.addListener(eventListener);
  }

  public boolean removeIncomingCallListener(IncomingCallListener eventListener) {
    log.debug("removed signaling listener " + eventListener);
    return incomingCallListeners.removeListener(eventListener);
  }


  /**
   * Signaling listeners receive offers, answers, terminations, transport candidates and content
   * changes.
   */
  public boolean addSignalingEventListener(SignalingMessages eventListener) {
    log.debug("added signaling listener " + eventListener);
    return signalingMessagesListeners.addListener(eventListener);
  }

  public boolean removeSignalingEventListener(SignalingMessages eventListener) {
    log.debug("removed signaling listener " + eventListener);
    return signalingMessagesListeners.removeListener(eventListener);
  }

  /**
   * Participant listeners receive conference state, joins, leaves, offline members, recording,
   * media updates, remote content changes, active speakers and screen events.
   */
  public boolean addParticipantsEventListener(ParticipantsMessages eventListener) {
    log.debug("added participants listener " + eventListener);
    return participantsMessagesListeners.addListener(eventListener);
  }

  public boolean removeParticipantsEventListener(ParticipantsMessages eventListener) {
    log.debug("removed participants listener " + eventListener);
    return participantsMessagesListeners.removeListener(eventListener);
  }

  /**
   * Meeting listeners receive agenda, off-topic, slap and invited-member events.
   */
  public boolean addMeetingEventListener(MeetingMessages eventListener) {
    log.debug("added participants listener " + eventListener);
    return meetingMessagesListeners.addListener(eventListener);
  }

  public boolean removeMeetingEventListener(MeetingMessages eventListener) {
    log.debug("removed participants listener " + eventListener);
    return meetingMessagesListeners.removeListener(eventListener);
  }

  /**
   * parseMessage returns a Guava Optional, and asSet turns it into a set of zero or one element.
   * Unparseable or unknown text therefore dispatches nothing, and a valid message is dispatched
   * exactly once.
   */
  @Override
  public void onIncomingMessage(String messageText) {
    for (Message message : parseMessage(messageText).asSet()) {
      triggerEvent(message);
    }
  }

  /**
   * Returns absent in three cases: the text has no type field, MessageType does not know the type
   * name, or Jackson fails with an IOException. Exceptions other than IOException are not caught
   * here and propagate out of onIncomingMessage.
   */
  private Optional<? extends Message> parseMessage(String message) {
    try {
      JsonNode jsonNode = JsonProcessor.parse(message, JsonNode.class);
      // The text is parsed once into a tree. The tree is inspected for the type and then converted
      // into the concrete class, so the text is never reparsed.
      if (jsonNode.has("type")) {
        String typeString = jsonNode.get("type").asText();
        Optional<MessageType> type = MessageType.getByName(typeString);
        if (type.isPresent()) {
          // getKlas supplies the concrete Message subclass that treeToValue binds the whole node
          // to.
          Class<? extends Message> messageClass = type.get().getKlas();
          return Optional.of(JsonProcessor.get().treeToValue(jsonNode, messageClass));
        }
      }

      // Reached both when type is missing and when its name is unrecognised; both cases fall
      // through to absent.
      log.warn("Unknown message: " + message);
    } catch (IOException e) {
      // Jackson's parsing and binding errors are IOExceptions, so malformed JSON and field
      // mismatches both land here.
      Timber.wtf(e, "Failed to process message: " + message);
    }

    return Optional.absent();
  }

  /**
   * Each case casts the message to the class paired with its type. If a type were paired with a
   * different class, the cast would throw ClassCastException, which nothing in this class catches.
   */
  private void triggerEvent(Message message) {
    switch (message.getType()) {
      // This is the only type delivered to two sets: signaling listeners get the offer first, then
      // incoming-call listeners.
      case SessionInitiate:
        for (SignalingMessages listener : signalingMessagesListeners) {
          listener.onRemoteOffer((SessionInitiate) message);
        }

        for (IncomingCallListener listener : incomingCallListeners) {
          listener.onRemoteOffer((SessionInitiate) message);
        }

        break;
      case SessionAccept:
        for (SignalingMessages listener : signalingMessagesListeners) {
          listener.onRemoteAnswer((SessionAccept) message);
        }
        break;
      case SessionTerminate:
        for (SignalingMessages listener : signalingMessagesListeners) {
          listener.onTerminate((SessionTerminate) message);
        }
        break;
      case TransportInfo:
        for (SignalingMessages listener : signalingMessagesListeners) {
          listener.onRemoteCandidate((TransportInfo) message);
        }
        break;
      case ContentModify:
        for (SignalingMessages listener : signalingMessagesListeners) {
          listener.onContentModify((ContentModify) message);
        }
        break;
      // ConferenceState is passed whole. The following participant cases unpack one or two fields,
      // such as the user, value, speakers or recording flag with its initiator, before calling
      // each listener.
      case ConferenceState:
        for (ParticipantsMessages listener : participantsMessagesListeners) {
          listener.onConferenceState((ConferenceState) message);
        }
        break;
      case UserJoined:
        for (ParticipantsMessages listener : participantsMessagesListeners) {
          listener.onUserJoined(((UserJoined) message).getUser());
        }
        break;
      case UserLeft:
        for (ParticipantsMessages listener : participantsMessagesListeners) {
          listener.onUserLeft(((UserLeft) message).getUser());
        }
        break;
      case OfflineMembers:
        for (ParticipantsMessages listener : participantsMessagesListeners) {
          listener.onOfflineMembers(((OfflineUsers) message).getValue());
        }
        break;
      case Recording:
        for (ParticipantsMessages listener : participantsMessagesListeners) {
          listener.onRecording(((RecordingMessage) message).isRecording(),
            ((RecordingMessage) message).getInitiator());
        }
        break;
      case MediaUpdated:
        for (ParticipantsMessages listener : participantsMessagesListeners) {
          listener.onMediaUpdated(((MediaUpdated) message).getUser());
        }
        break;
      // Wraps the sending peer in a new Participant, using the peer's id as the participant id and
      // false for both remaining flags. Listeners therefore get a Participant plus the mic flag
      // rather than the raw message. A message without a who peer would fail on getId.
      case RemoteContentModify:
        IncomingRemoteContentModify remoteContentModify = (IncomingRemoteContentModify) message;
        Peer who = remoteContentModify.getWho();
        Participant muter = new Participant(who.getId(), who, false, false);
        for (ParticipantsMessages listener : participantsMessagesListeners) {
          listener.onRemoteContentModify(muter, remoteContentModify.getMicEnabled());
        }
        break;
      case ActiveSpeakers:
        for (ParticipantsMessages listener : participantsMessagesListeners) {
          listener.onActiveSpeakers(((ActiveSpeakers) message).getSpeakers());
        }
        break;
      case Screen:
        for (ParticipantsMessages listener : participantsMessagesListeners) {
          // The cast is repeated for every listener, but each time it reads the same message, so
          // every listener sees the same who and action.
          Screen screen = (Screen) message;
          listener.onScreen(screen.getWho(), screen.getAction());
        }
        break;
      // Each meeting-family case passes one extracted field to meetingMessagesListeners only.
      case AgendaUpdated:
        for (MeetingMessages listener : meetingMessagesListeners) {
          listener.onAgendaUpdated(((AgendaUpdated) message).getAgenda());
        }
        break;
      case Offtopic:
        for (MeetingMessages listener : meetingMessagesListeners) {
          listener.onOfftopic(((Offtopic) message).getGain());
        }
        break;
      case Slap:
        for (MeetingMessages listener : meetingMessagesListeners) {
          listener.onSlap(((Slap) message).getWhom());
        }
        break;
      case InvitedMembers:
        for (MeetingMessages listener : meetingMessagesListeners) {
          listener.onInvitedMembers(((InvitedMembers) message).getInvitees());
        }
        break;
      // Any type with no case here, even one that parseMessage accepted, is logged and dropped
      // without reaching a listener.
      default:
        log.warn("unexpected signalling type");
        break;
    }
  }
}
