/*
 * Drives one call through a CallFSM. Public methods, async WebRTC callbacks and ICE state updates
 * become CallEvents, which are queued on the injected executor and fired on the state machine. The
 * machine calls back into CallFSMActor to create the peer connection, prepare and send SDP, wait
 * for the user and close. Mutable fields (offerSDP, answerSDP, pendingOffer, dropReason,
 * closingTask) link the async steps: a callback stores a result, then queues the event whose actor
 * method reads it. Signaling goes through SignalingSession and media through WebrtcSession.
 * Observers are notified with this session at key steps.
 */
package com.syteza.callengine.session;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.SettableFuture;
import com.syteza.callengine.call.CallingParameters;
import com.syteza.callengine.callfsm.CallActor;
import com.syteza.callengine.callfsm.CallContext;
import com.syteza.callengine.callfsm.CallFSM;
import com.syteza.callengine.peer_connection.PeerConnectionClient;
import com.syteza.callengine.peers.Peer;
import com.syteza.callengine.protocol.signaling.ContentModify;
import com.syteza.callengine.protocol.signaling.DropReason;
import com.syteza.callengine.protocol.signaling.MediaMode;
import com.syteza.callengine.protocol.signaling.RtcCandidate;
import com.syteza.callengine.protocol.signaling.SessionDescriptionMessage;
import com.syteza.callengine.protocol.signaling.SessionTerminate;
import com.syteza.callengine.protocol.signaling.SignallingMessage;
import com.syteza.callengine.protocol.signaling.TransportInfo;
import com.syteza.transport.utils.Reaction;
import com.syteza.callengine.utils.RTCUtils;
import com.syteza.callengine.utils.dagger.SingleCallComponent;
import com.syteza.transport.utils.observable.AbstractObservable;
import com.syteza.transport.utils.observable.Observer;

import java.util.List;
import java.util.concurrent.CancellationException;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.StatsReport;

import timber.log.Timber;

public class CallSessionImpl extends AbstractObservable<CallSession> implements CallSession, Observer<PeerConnection.IceConnectionState> {
  private static final Logger log = LoggerFactory.getLogger(CallSessionImpl.class);

  /**
   * Filled by component.inject at the start of the constructor; it must be set before the
   * constructor queues its first event.
   */
  protected @Inject ListeningExecutorService executor;

  /**
   * Created at field initialization with an actor of this instance, so every side effect of a
   * transition lands in CallFSMActor below.
   */
  private final CallFSM callFSM = CallFSM.create(new CallFSMActor());
  private final Peer peer;
  private final SignalingSession signalingSession;
  private final WebrtcSession webrtcSession;

  /**
   * Stored by OfferCreationCallback and read by sendOfferMessage; answerSDP follows the same
   * pattern through AnswerCreationCallback and sendAnswerMessage.
   */
  private Optional<String> offerSDP = Optional.absent();
  private Optional<String> answerSDP = Optional.absent();
  private Optional<DropReason> dropReason = Optional.absent();
  /**
   * Once present, a late peer-connection success in initPeerConnection is ignored.
   */
  private Optional<ListenableFuture<Void>> closingTask = Optional.absent();

  /**
   * Set by receiveRemoteOffer. It is read after the peer connection exists, and by closeSession to
   * rebuild the incoming signaling session if none exists yet.
   */
  private Optional<SessionDescriptionMessage> pendingOffer = Optional.absent();

  /**
   * accept sets this to true. checkUserReaction either reads it at once or waits on it through
   * userReactionCallback.
   */
  private final SettableFuture<Boolean> waitUserAnswerTask = SettableFuture.create();
  private final UserReactionCallback userReactionCallback = new UserReactionCallback();
  private final OfferCreationCallback offerCreationCallback = new OfferCreationCallback();
  private final AnswerCreationCallback answerCreationCallback = new AnswerCreationCallback();

  /**
   * An initiator queues CreatePeerConnection at once. A non-initiator with auto-answer calls
   * accept, which completes waitUserAnswerTask early, so checkUserReaction later finds it already
   * done. Otherwise the call waits for receiveRemoteOffer.
   */
  public CallSessionImpl(String callID, Peer peer, CallingParameters callingParameters, Observer<List<StatsReport>> qualityObserver,
                         SingleCallComponent component) {
    component.inject(this);
    this.peer = peer;
    this.signalingSession = new SignalingSession(callID, component);
    this.webrtcSession = new WebrtcSessionImpl(component, callingParameters, this, new IceTrickleListener());
    this.webrtcSession.getStatsCollector().addObserver(qualityObserver);

    if (callingParameters.isInitiator()) {
      executeEvent(CallFSM.CallEvent.CreatePeerConnection);
    } else if (callingParameters.isAutoAnswer()){
      accept();
    }
    log.debug("session created");
  }

  private void executeEvent(CallFSM.CallEvent callEvent) {
    executeEvent(callEvent, new CallContext());
  }

  /**
   * Events are never fired inline. Each one becomes a FireCall task on the executor, so callers on
   * any thread return at once and the FSM runs on executor threads.
   */
  private void executeEvent(CallFSM.CallEvent callEvent, CallContext callContext) {
    executor.execute(new FireCall(callEvent, callContext));
  }

  private void fire(CallFSM.CallEvent event, CallContext callContext) {
    log.debug("fire event " + event + " from state " + callFSM.getCurrentState());
    callFSM.fire(event, callContext);
  }

  /**
   * Creation is async. On success, if closingTask is already set the result is only logged.
   * Otherwise the media controller is told first, then the initiator starts the outgoing session
   * or the receiver processes its stored offer. Any failure drops the call with connectivityError.
   */
  private void initPeerConnection() {
    Futures.addCallback(webrtcSession.createPeerConnection(), new FutureCallback<Void>() {
      @Override
      public void onSuccess(Void result) {
        if (closingTask.isPresent()) {
          log.warn("session has been closed");
        } else {
          log.debug("peer connection created. initiator: " + webrtcSession.getCallingParameters().isInitiator());
          getMediaController().onPeerConnectionCreated();
          if (webrtcSession.getCallingParameters().isInitiator()) {
            startOutgoingSession();
          } else {
            handleRemoteOffer();
          }
          notifyObservers();
        }
      }

      @Override
      public void onFailure(Throwable throwable) {
        handleConnectivityFailure("failed to create peer Connection {}", throwable);
      }
    });
  }

  /**
   * With no peer there is nobody to signal, so the call drops with connectivityError. Otherwise a
   * fresh session id is generated and the signaling session is created before StartOutgoingCall is
   * queued.
   */
  private void startOutgoingSession() {
    log.debug("started outgoing call");
    if (peer == null) {
      drop(DropReason.connectivityError);
    } else {
      String sid = RTCUtils.generateID("session");
      signalingSession.createOutgoingSession(peer, sid);
      executeEvent(CallFSM.CallEvent.StartOutgoingCall);
    }
  }

  @Override
  public CallFSM.CallState getCallState() {
    // Reads the raw state id.
    return callFSM.getCurrentRawState().getStateId();
  }

  @Override
  public WebrtcMediaController getMediaController() {
    return webrtcSession.getWebrtcMediaController();
  }

  /**
   * Declared final, so calling it from the constructor cannot reach an override. A second call
   * still calls acceptAnswer again but leaves the future unchanged and only logs a warning.
   */
  @Override
  public final void accept() {
    log.debug("user accepted the call");
    webrtcSession.acceptAnswer();
    if (waitUserAnswerTask.isDone()) {
      log.warn("user has already reacted");
    } else {
      waitUserAnswerTask.set(true);
    }
  }

  @Override
  public void receiveRemoteOffer(SessionDescriptionMessage remoteOffer) {
    log.debug("received remote offer");
    pendingOffer = Optional.of(remoteOffer);
    executeEvent(CallFSM.CallEvent.CreatePeerConnection);
  }

  /**
   * The remote video flag comes from the offer, for example MediaMode.enabled gives true. The
   * offer itself travels as the context's pending request to processIncomingOffer.
   */
  private void handleRemoteOffer() {
    if (pendingOffer.isPresent()) {
      log.debug("processed remote offer");
      SessionDescriptionMessage offer = pendingOffer.get();
      webrtcSession.getCallingParameters().setRemoteVideoOn(offer.getVideo() == MediaMode.enabled);
      CallContext callContext = new CallContext();
      callContext.setPendingRequest(offer);
      executeEvent(CallFSM.CallEvent.RemoteOfferReceived, callContext);
    } else {
      log.debug("remote offer was not provided");
    }
  }

  @Override
  public void handleRemoteAnswer(SessionDescriptionMessage remoteAnswer) {
    Optional<String> remoteSDP = Optional.fromNullable(remoteAnswer.getSdp());
    if (!remoteSDP.isPresent()) {
      throw new IllegalArgumentException("no sdp provided");
    }
    log.debug("remote accept sdp received");
    signalingSession.stopSessionInitiateResender();
    webrtcSession.getCallingParameters().setRemoteVideoOn(remoteAnswer.getVideo() == MediaMode.enabled);
    CallContext callContext = new CallContext();
    callContext.setSdp(remoteSDP.get());
    executeEvent(CallFSM.CallEvent.RemoteAnswerReceived, callContext);
  }

  @Override
  public void handleRemoteCandidate(TransportInfo remoteCandidateMessage) {
    webrtcSession.receiveRemoteCandidate(remoteCandidateMessage.getCandidate().toCandidate());
  }

  @Override
  public void handleRemoteContentModify(ContentModify remoteContentModify) {
    WebrtcMediaController mediaController = webrtcSession.getWebrtcMediaController();
    mediaController.setRemoteVideoOn(remoteContentModify.getVideo() == MediaMode.enabled);
  }

  @Override
  public void handleRemoteDrop(SessionTerminate remoteDrop) {
    log.debug("remote peer dropped the call");
    DropReason dropReason = remoteDrop.getReason();
    if (DropReason.reconnect.equals(dropReason)) {
      log.debug("reconnecting call. do nothing");
    } else {
      signalingSession.closeByRemote();
      log.debug("drop call by remote with reason " + dropReason);
      drop(dropReason);
    }
  }

  private void handleUserAccept() {
    log.debug("user accepted the call");
    executeEvent(CallFSM.CallEvent.IncomingCallAccepted);
  }

  private void connectionEstablished() {
    executeEvent(CallFSM.CallEvent.ConnectionEstablished);
  }

  @Override
  public void drop(DropReason dropReason) {
    log.debug("going to drop the call with reason " + dropReason);
    if (callFSM.getCurrentState() == CallFSM.CallState.Dropping) {
      log.debug("already dropping");
    } else {
      log.debug("session was dropped with reason " + dropReason);
      CallContext callContext = new CallContext();
      callContext.setDropReason(dropReason);
      executeEvent(CallFSM.CallEvent.CallDropped, callContext);
    }
  }

  @Override
  public ListenableFuture<Void> silentClose() {
    if (webrtcSession.getCallingParameters().isInitiator()) {
      signalingSession.sendTerminate(DropReason.reconnect);
    } else {
      signalingSession.closeByRemote();
    }
    closingTask = Optional.of(closeSessionInternal(DropReason.reconnect));
    return closingTask.get();
  }

  @Override
  public void setVideoOn(boolean enable) {
    WebrtcMediaController mediaController = webrtcSession.getWebrtcMediaController();
    mediaController.setLocalVideoOn(enable);
    signalingSession.sendContentModify(mediaController.isLocalVideoOn(), mediaController.isVoiceOn());
  }

  @Override
  public void setVoiceOn(boolean enable) {
    WebrtcMediaController mediaController = webrtcSession.getWebrtcMediaController();
    mediaController.setVoiceOn(enable);
    signalingSession.sendContentModify(mediaController.isLocalVideoOn(), mediaController.isVoiceOn());
  }

  @Override
  public Optional<DropReason> getDropReason() {
    return dropReason;
  }

  private void rememberDropReason(DropReason dropReason) {
    this.dropReason = Optional.of(dropReason);
  }

  /**
   * Observers are notified before the peer connection starts closing, and the caller stores the
   * returned close future.
   */
  private ListenableFuture<Void> closeSessionInternal(DropReason dropReason) {
    log.debug("close session for call. reason: " + dropReason);
    notifyObservers();
    return webrtcSession.closePeerConnection();
  }

  /**
   * Every connectivity failure ends in a drop with connectivityError.
   */
  private void handleConnectivityFailure(String msg, Throwable t) {
    Timber.wtf(t, "handleConnectivityFailure: " + msg);
    drop(DropReason.connectivityError);
  }

  /**
   * Each local candidate is sent over signaling as soon as WebRTC reports it.
   */
  private class IceTrickleListener implements PeerConnectionClient.IceTrickleListener {
    @Override
    public void onIceCandidate(final IceCandidate iceCandidate) {
      log.debug("got new candidate notification");
      signalingSession.sendIceCandidate(RtcCandidate.of(iceCandidate));
    }
  }

  /**
   * onSuccess fires IncomingCallAccepted whatever the Boolean value is, while checkUserReaction
   * checks the value.
   */
  private class UserReactionCallback implements FutureCallback<Boolean> {
    @Override
    public void onSuccess(Boolean result) {
      handleUserAccept();
    }

    @Override
    public void onFailure(Throwable t) {
      handleConnectivityFailure("failed to get user accept, ", t);
    }
  }

  private class OfferCreationCallback implements FutureCallback<String> {
    @Override
    public void onSuccess(String sdp) {
      offerSDP = Optional.of(sdp);
      log.debug("sdp offer prepared");
      executeEvent(CallFSM.CallEvent.OfferPrepared);
    }

    @Override
    public void onFailure(Throwable throwable) {
      if (throwable instanceof CancellationException){
        log.debug("sdp offer creation was cancelled");
      } else {
        handleConnectivityFailure("sdp offer creation failed, ", throwable);
      }
    }
  }

  private class AnswerCreationCallback implements FutureCallback<String> {
    @Override
    public void onSuccess(String result) {
      answerSDP = Optional.of(result);
      log.debug("sdp accept prepared");
      executeEvent(CallFSM.CallEvent.AnswerPrepared);
    }

    @Override
    public void onFailure(Throwable t) {
      if (t instanceof CancellationException){
        log.debug("sdp accept creation was cancelled");
      } else {
        handleConnectivityFailure("sdp accept creation failed, ", t);
      }
    }
  }

  /**
   * Carries the event and its context to the executor thread, where the FSM is fired.
   */
  private class FireCall implements Runnable {
    private final CallFSM.CallEvent event;
    private final CallContext callContext;

    public FireCall(CallFSM.CallEvent event, CallContext callContext) {
      this.event = event;
      this.callContext = callContext;
    }

    @Override
    public void run() {
      fire(event, callContext);
    }
  }

  @Override
  public void notifyObservers() {
    notifyObservers(this);
  }

  @Override
  public void handleUpdate(PeerConnection.IceConnectionState updatedObject) {
    switch (updatedObject) {
      case FAILED:
        drop(DropReason.connectivityError);
        break;
      case CONNECTED:
      case COMPLETED:
        connectionEstablished();
        break;
      case DISCONNECTED:
        executeEvent(CallFSM.CallEvent.Disconnected);
        break;
    }
  }

  /**
   * Actions called by callFSM during transitions, so they run on executor threads.
   */
  private class CallFSMActor implements CallActor {
    @Override
    public void startNewSession() {
      initPeerConnection();
    }

    @Override
    public void prepareOffer() {
      Futures.addCallback(webrtcSession.createOffer(), offerCreationCallback);
    }

    @Override
    public void sendOfferMessage() {
      // The stored offer is sent first, then local pending candidates are drained. Any exception
      // from either step, or a missing offer, drops the call.
      if (offerSDP.isPresent()) {
        try {
          signalingSession.sendOffer(offerSDP.get(), webrtcSession.getCallingParameters().isLocalVideoOn());
          webrtcSession.drainLocalPendingCandidates();
        } catch (Exception e){
          handleConnectivityFailure("failed to send offer ", e);
        }
      } else {
        handleConnectivityFailure("Offer sdp was not provided!", Reaction.stubException("No offer"));
      }
    }

    @Override
    public void setRemoteDescription(String sdp) {
      webrtcSession.receiveRemoteAnswerSDP(sdp);
    }

    @Override
    public void processIncomingOffer(SignallingMessage request) {
      // The incoming signaling session is created from the offer's sender and sid before answer
      // creation starts. Any other message type is reported through Reaction.stub and gets no
      // answer.
      if (request instanceof SessionDescriptionMessage) {
        SessionDescriptionMessage sessionDescriptionMessage = (SessionDescriptionMessage) request;
        String remoteSDP = sessionDescriptionMessage.getSdp();
        log.debug("new incoming offer");
        signalingSession.createIncomingSession(sessionDescriptionMessage.getFrom(), sessionDescriptionMessage.getSid());
        Futures.addCallback(webrtcSession.createAnswer(remoteSDP), answerCreationCallback);
      } else {
        Reaction.stub("wrong signalling message passed");
      }
    }

    @Override
    public void checkUserReaction() {
      // If accept already ran, for example through auto-answer, acceptance proceeds at once; a
      // stored false does nothing. Otherwise acceptance waits on the future through
      // userReactionCallback.
      if (waitUserAnswerTask.isDone()) {
        try {
          Boolean userAccept = waitUserAnswerTask.get();
          if (userAccept) {
            handleUserAccept();
          }
        } catch (Exception e) {
          handleConnectivityFailure("failed to get user accept, ", e);
        }
      } else {
        Futures.addCallback(waitUserAnswerTask, userReactionCallback);
      }
    }

    @Override
    public void sendAnswerMessage() {
      if (answerSDP.isPresent()) {
        try {
          // The video flag here comes from the media controller, whereas sendOfferMessage reads it
          // from the calling parameters.
          signalingSession.sendAnswer(answerSDP.get(), webrtcSession.getWebrtcMediaController().isLocalVideoOn());
          webrtcSession.drainLocalPendingCandidates();
        } catch (Exception e) {
          handleConnectivityFailure("failed to send answer ", e);
        }
      } else {
        handleConnectivityFailure("Answer sdp was not provided!", Reaction.stubException("No answer"));
      }
    }

    @Override
    public void finishCallEstablishment() {
      log.debug("call established");
      notifyObservers();
    }

    @Override
    public void reconnect() {
      log.debug("reconnect");
      notifyObservers();
    }

    @Override
    public void closeSession(DropReason dropReason) {
      try {
        rememberDropReason(dropReason);
        if (!signalingSession.getSessionID().isPresent()) {
          if (webrtcSession.getCallingParameters().isInitiator()) {
            String sessionID = RTCUtils.generateID("session");
            signalingSession.createOutgoingSession(peer, sessionID);
          } else {
            if (pendingOffer.isPresent()) {
              SessionDescriptionMessage sessionDescriptionMessage = pendingOffer.get();
              signalingSession.createIncomingSession(sessionDescriptionMessage.getFrom(), sessionDescriptionMessage.getSid());
            } else {
              throw new IllegalStateException("missed incoming offer");
            }
          }
        }
        signalingSession.sendTerminate(dropReason);
      } catch (Exception e) {
        Timber.wtf(e, "failed to close session due to ");
      } finally {
        closingTask = Optional.of(closeSessionInternal(dropReason));
      }
    }
  }
}
