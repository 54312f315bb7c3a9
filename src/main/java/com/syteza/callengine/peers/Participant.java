/*
 * Wraps a Peer as a call participant, adding mic, screen and avatar state plus in-call flags for
 * active speaker, invited and slapped. Identity, hashing and the display name all come from the
 * Peer, so two participants are equal exactly when their Peers are. mergeUpdate folds a fresh copy
 * of the same participant into this one. compareTo orders lists with non-invited members before
 * invited ones, then by name. The static predicates and functions let Guava collection helpers
 * filter and map participants.
 */
package com.syteza.callengine.peers;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.syteza.callengine.utils.Mergeable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Participant implements Mergeable<Peer, Participant>, Comparable<Participant> {
  private static final Logger log = LoggerFactory.getLogger(Participant.class);

  public static final Predicate<Participant> HAS_SCREEN_OPTION = new Predicate<Participant>() {
    @Override
    public boolean apply(Participant input) {
      return input.hasScreen();
    }
  };

  public static final Function<Participant, Peer> GET_PEER = new Function<Participant, Peer>() {
    @Override
    public Peer apply(Participant input) {
      return input.getID();
    }
  };

  public static final Function<Participant, String> GET_NAME = new Function<Participant, String>() {
    @Override
    public String apply(Participant input) {
      return input.getName();
    }
  };

  public static final Predicate<Participant> IS_ACTIVE_SPEAKER = new Predicate<Participant>() {
    @Override
    public boolean apply(Participant input) {
      return input.isActiveSpeaker();
    }
  };

  /**
   * These three flags are kept out of JSON and change only through their setters, or through
   * mergeUpdate for activeSpeaker and invited.
   */
  @JsonIgnore
  private boolean activeSpeaker;

  @JsonIgnore
  private boolean invited;

  @JsonIgnore
  private boolean slapped;

  public static class HasID implements Predicate<Participant> {
    private final Peer id;
    public HasID(Peer id) {
      this.id = id;
    }
    @Override
    public boolean apply(Participant input) {
      return input.getID().equals(id);
    }
  }

  /**
   * The constructor stores the given Peer without copying it, so updateContact renames that same
   * object and every holder of it sees the new name.
   */
  private final Peer ID;

  @JsonProperty("mic_enabled")
  private Boolean micEnabled;

  /**
   * Null when JSON omits it; read it through hasScreen to get false instead of null.
   */
  private final Boolean screen;

  @JsonIgnore
  private Optional<String> avatarUrl = Optional.absent();

  @Override
  public Peer getID() {
    return ID;
  }

  public void setMicEnabled(Boolean micEnabled) {
    this.micEnabled = micEnabled;
  }

  public Boolean getMicEnabled() {
    return micEnabled;
  }

  public void setAvatarUrl(Optional<String> avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public Optional<String> getAvatarUrl() {
    return avatarUrl;
  }

  /**
   * The JSON name is ignored here; getName always reads it from the Peer.
   */
  @JsonCreator
  public Participant(
      @JsonProperty("name") /* unused */ String name,
      @JsonProperty("id") Peer id,
      @JsonProperty("mic_enabled") Boolean micEnabled,
      @JsonProperty("screen") Boolean screen) {
    this.ID = id;
    this.micEnabled = micEnabled;
    this.screen = screen;
  }

  public void setActiveSpeaker(boolean activeSpeaker) {
    this.activeSpeaker = activeSpeaker;
  }

  public boolean isActiveSpeaker() {
    return activeSpeaker;
  }

  public boolean isInvited() {
    return invited;
  }

  public void setInvited(boolean invited) {
    this.invited = invited;
  }

  public boolean isSlapped() {
    return slapped;
  }

  public void setSlapped(boolean slapped) {
    this.slapped = slapped;
  }

  public Boolean getScreen() {
    return screen;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Participant && getID().equals(((Participant) o).getID());
  }

  @Override
  public int hashCode() {
    return getID().hashCode();
  }

  @JsonIgnore
  public String getName() {
    return ID.getName();
  }

  @JsonIgnore
  public boolean hasScreen() {
    // A null screen counts as no screen.
    return Optional.fromNullable(screen).or(false);
  }

  /**
   * A blank displayName leaves the Peer's name unchanged through Peer.updateName, while a null
   * avatarPath sets the avatar to absent.
   */
  public void updateContact(String displayName, String avatarPath) {
    ID.updateName(displayName);
    avatarUrl = Optional.fromNullable(avatarPath);
    log.info("avatar url: " + avatarPath);
  }

  @Override
  public Participant mergeUpdate(Participant other) {
    // An update for a different Peer is ignored. Screen, slapped and avatar are never copied, and
    // this is returned so calls can be chained.
    if (equals(other)) {
      micEnabled = other.getMicEnabled();
      activeSpeaker = other.isActiveSpeaker();
      invited = other.isInvited();
    }
    return this;
  }

  @Override
  public int compareTo(Participant o) {
    // Example: if this is "bob", not invited, and o is "alice", invited, the result is -1, so bob
    // sorts first despite the name. With equal invite state the result falls to a case-sensitive
    // String comparison of names.
    return !isInvited() && o.isInvited() ? -1 : isInvited() && !o.isInvited() ? 1 : getName().compareTo(o.getName());
  }
}
