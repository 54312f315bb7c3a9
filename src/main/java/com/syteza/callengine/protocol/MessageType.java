/*
 * Maps each protocol message's wire name to the Message class that represents it. getByName finds
 * a type from a received name string, and getKlas gives that type's class. toString returns the
 * wire name rather than the constant name. MESSAGE_TYPES holds all constants in declaration order,
 * and getByName scans it.
 */
package com.syteza.callengine.protocol;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.syteza.callengine.protocol.meeting.AddInvitee;
import com.syteza.callengine.protocol.meeting.AgendaUpdated;
import com.syteza.callengine.protocol.meeting.CurrentTopic;
import com.syteza.callengine.protocol.meeting.InvitedMembers;
import com.syteza.callengine.protocol.meeting.Offtopic;
import com.syteza.callengine.protocol.meeting.OfftopicDetected;
import com.syteza.callengine.protocol.meeting.RemoveInvitee;
import com.syteza.callengine.protocol.meeting.Slap;
import com.syteza.callengine.protocol.participants.ActiveSpeakers;
import com.syteza.callengine.protocol.participants.ConferenceState;
import com.syteza.callengine.protocol.participants.IncomingRemoteContentModify;
import com.syteza.callengine.protocol.participants.MediaUpdated;
import com.syteza.callengine.protocol.participants.OfflineUsers;
import com.syteza.callengine.protocol.participants.RecordingMessage;
import com.syteza.callengine.protocol.participants.Screen;
import com.syteza.callengine.protocol.participants.UserJoined;
import com.syteza.callengine.protocol.participants.UserLeft;
import com.syteza.callengine.protocol.signaling.CallEnd;
import com.syteza.callengine.protocol.signaling.CallStart;
import com.syteza.callengine.protocol.signaling.ContentModify;
import com.syteza.callengine.protocol.signaling.SessionAccept;
import com.syteza.callengine.protocol.signaling.SessionInitiate;
import com.syteza.callengine.protocol.signaling.SessionTerminate;
import com.syteza.callengine.protocol.signaling.TransportInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * Most constants share their class's simple name. RemoteContentModify, OfflineMembers and
 * Recording do not, and for those the class argument is what links the message.
 */
public enum MessageType {
  SessionInitiate("session_initiate", SessionInitiate.class),
  SessionAccept("session_accept", SessionAccept.class),
  SessionTerminate("session_terminate", SessionTerminate.class),

  TransportInfo("transport_info", TransportInfo.class),
  ContentModify("content_modify", ContentModify.class),

  CallStart("call_start", CallStart.class),
  /**
   * Wire names are matched exactly, so this one must arrive as camel-case callEnd, unlike the
   * snake_case names around it.
   */
  CallEnd("callEnd", CallEnd.class),
  ActiveSpeakers("active_speakers", ActiveSpeakers.class),
  ConferenceState("conference_state", ConferenceState.class),

  MediaUpdated("media_updated", MediaUpdated.class),
  RemoteContentModify("remote_content_modify", IncomingRemoteContentModify.class),
  UserJoined("user_joined", UserJoined.class),
  UserLeft("user_left", UserLeft.class),
  OfflineMembers("offline_members", OfflineUsers.class),
  Recording("recording", RecordingMessage.class),
  Screen("screen", Screen.class),

  CurrentTopic("current_topic", CurrentTopic.class),
  AgendaUpdated("agenda_updated", AgendaUpdated.class),
  Offtopic("offtopic", Offtopic.class),
  OfftopicDetected("offtopic_detected", OfftopicDetected.class),
  Slap("slap", Slap.class),

  AddInvitee("add_invitee", AddInvitee.class),
  RemoveInvitee("remove_invitee", RemoveInvitee.class),
  InvitedMembers("invited_members", InvitedMembers.class);
  
  /**
   * A fixed copy of values(), so lookups do not clone a new array on each call.
   */
  public static final ImmutableList<MessageType> MESSAGE_TYPES = ImmutableList.copyOf(MessageType.values());

  private final String name;
  private final Class<? extends Message> klas;

  MessageType(String name, Class<? extends Message> klas) {
    this.name = name;
    this.klas = klas;
  }

  public String getName() {
    return name;
  }

  public Class<? extends Message> getKlas() {
    return klas;
  }

  /**
   * A linear scan returning the first type whose wire name equals name exactly. For example,
   * "user_left" gives UserLeft, while "UserLeft" or null gives absent.
   */
  public static Optional<MessageType> getByName(final String name) {
    return Optional.fromNullable(Iterables.getFirst(Iterables.filter(MESSAGE_TYPES, new Predicate<MessageType>() {
      @Override
      public boolean apply(MessageType input) {
        return StringUtils.equals(input.getName(), name);
      }
    }), null));
  }

  /**
   * Because this returns the wire name, valueOf(toString()) fails for every constant; use
   * getByName for the round trip.
   */
  @Override
  public String toString() {
    return name;
  }
}
