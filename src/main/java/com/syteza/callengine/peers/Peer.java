package com.syteza.callengine.peers;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.base.Function;
import com.google.common.base.Optional;

import org.apache.commons.lang3.StringUtils;

public class Peer {
  public static final Function<Peer, String> GET_ID = new Function<Peer, String>() {
    @Override
    public String apply(Peer input) {
      return input.getId();
    }
  };
  
  public enum Type {
    user, conf;
  }

  private final Type type;

  private final String id,
                       organization;

  private Optional<String> resource;

  @JsonIgnore
  String name;

  public Type getType() {
    return type;
  }

  public String getId() {
    return id;
  }

  public String getOrganization() {
    return organization;
  }

  public Optional<String> getResource() {
    return resource;
  }

  public String getName() {
    return name;
  }

  @JsonCreator
  public static Peer of(String location) {
    return PeerFactory.parse(location);
  }

  public Peer(Type type, String id, String organization, Optional<String> resource) {
    this.type = type;
    this.id = id;
    this.organization = organization;
    this.resource = resource;
    // The display name stays equal to the id until updateName receives a non-blank value.
    name = id;
  }

  /**
   * This changes toString and therefore equals and hashCode, so a Peer placed in a hash set or map
   * key before this call hashes differently afterwards.
   */
  public void updateResource(String newResource) {
    this.resource = Optional.fromNullable(newResource);
  }

  public void updateName(String newName) {
    if (StringUtils.isNotBlank(newName)) {
      this.name = newName;
    }
  }

  @JsonValue
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder()
        .append(id)
        .append('@')
        .append(type)
        .append('.')
        .append(organization);
    if (resource.isPresent()) {
      builder.append('/').append(resource.get());
    }
    return builder.toString();
  }

  @Override
  public boolean equals(Object o) {
    // Compares full address strings. The name is not part of them, so renaming never affects
    // equality.
    return o instanceof Peer ? StringUtils.equals(o.toString(), toString()) : false;
  }

  @Override
  public int hashCode() {
    return toString().hashCode();
  }
}
