/*
 * Builds Peers either by parsing an address string or from account and contact ids. parse takes
 * the id before '@', the domain between '@' and the first '/', and the resource after that slash.
 * It then splits the domain at its first '.' into type and organization. A missing part or an
 * unknown type ends in IllegalArgumentException. Both selfPeer variants add a freshly generated
 * resource to the local user's peer.
 */
package com.syteza.callengine.peers;

import android.util.Pair;

import com.google.common.base.Optional;
import com.syteza.callengine.utils.RTCUtils;

import org.apache.commons.lang3.StringUtils;

public final class PeerFactory {

  private PeerFactory() {
  }

  public static Peer parse(String location) {
    Peer result;
    String id = parseId(location);
    if (StringUtils.isEmpty(id)) {
      failParsing();
    }
    String domain = parseDomain(location);
    if (StringUtils.isEmpty(domain)) {
      failParsing();
    }
    Pair<String, String> splitted = splitDomain(domain);
    try {
      // Type names are lowercase and valueOf is case-sensitive. So "User" throws, and so does a
      // domain with no dot, which leaves an empty type. The catch turns these into the same
      // malformed id error.
      Peer.Type type = Peer.Type.valueOf(splitted.first);
      String organization = splitted.second;
      if(StringUtils.isEmpty(organization)) {
        failParsing();
      }
      Optional<String> resource = parseResource(location);
      result = new Peer(type, id, organization, resource);
    } catch(Throwable e) {
      result = failParsing();
    }
    return result;
  }

  /**
   * Declared to return Peer so parse can use it as an expression; it always throws.
   */
  private static Peer failParsing() {
    throw new IllegalArgumentException("malformed id");
  }

  private static int indexOf(String location, char symbol) {
    return location.indexOf(symbol);
  }

  private static String parseId(String location) {
    int atIndex = indexOf(location, '@');
    if (atIndex < 0) {
      return "";
    }
    int slashIndex = indexOf(location, '/');
    // A '/' before the '@' means the '@' belongs to the resource, so there is no id.
    if (slashIndex >= 0 && slashIndex < atIndex) {
      return "";
    }
    return location.substring(0, atIndex);
  }

  private static String parseDomain(String location) {
    int atIndex = indexOf(location, '@');
    if (atIndex + 1 > location.length()) {
      return "";
    }
    int slashIndex = indexOf(location, '/');
    if (slashIndex > 0) {
      if (slashIndex > atIndex) {
        return location.substring(atIndex + 1, slashIndex);
      } else {
        return location.substring(0, slashIndex);
      }
    } else {
      return location.substring(atIndex + 1);
    }
  }

  private static Pair<String, String> splitDomain(String domain) {
    int dotIndex = indexOf(domain, '.');
    if (dotIndex < 0) {
      return new Pair<>("", domain);
    } else if (dotIndex + 1 > domain.length()) {
      return new Pair<>(domain, "");
    } else {
      return new Pair<>(domain.substring(0, dotIndex), domain.substring(dotIndex + 1));
    }
  }

  private static Optional<String> parseResource(String location) {
    int slashIndex = indexOf(location, '/');
    if (slashIndex < 0 || slashIndex + 1 > location.length()) {
      return Optional.absent();
    } else {
      // Everything after the first '/' is the resource, including any further '/' characters.
      return Optional.of(location.substring(slashIndex + 1));
    }
  }
  
  private static String generateResource() {
    return RTCUtils.generateID("android");
  }

  /**
   * name becomes the id, and so the initial display name; no resource is set.
   */
  public static Peer peerOfType(String name, Peer.Type type, String accountId) {
    return new Peer(type, name, accountId, Optional.<String>absent());
  }
  public static Peer fromContact(String nickname, String contactId, String accountId) {
    Peer contactPeer = new Peer(Peer.Type.user, contactId, accountId, Optional.<String>absent());
    contactPeer.updateName(nickname);
    return contactPeer;
  }
  
  /**
   * The generated resource makes this peer's address, and so its equality, differ from a plain
   * peer with the same id and organization.
   */
  public static Peer selfPeer(String nickname, String accountId) {
    Peer peer = peerOfType(nickname, Peer.Type.user, accountId);
    peer.updateResource(generateResource());
    return peer;
  }
  
  public static Peer selfPeer(String nickname, String contactId, String accountId) {
    Peer peer = fromContact(nickname, contactId, accountId);
    peer.updateResource(generateResource());
    return peer;
  }
}
