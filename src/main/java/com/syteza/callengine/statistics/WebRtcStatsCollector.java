package com.syteza.callengine.statistics;

import com.syteza.callengine.peer_connection.PeerConnectionClient;
import com.syteza.callengine.timing.CyclicTimer;
import com.syteza.transport.utils.observable.Observer;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;

import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;

/**
 * Polls the statistics of a peer connection while it is collecting and hands each set of reports to its
 * observers.
 */
public class WebRtcStatsCollector {
    /**
     * The polling period in milliseconds.
     */
    static final long STATS_PERIOD = 1000;

    private final Set<Observer<List<StatsReport>>> observers = new CopyOnWriteArraySet<>();
    private final StatsObserver statsObserver = new StatsObserver() {
        @Override
        public void onComplete(StatsReport[] reports) {
            List<StatsReport> list = Arrays.asList(reports);
            for (Observer<List<StatsReport>> observer : observers) {
                observer.handleUpdate(list);
            }
        }
    };
    private CyclicTimer timer;

    public void addObserver(Observer<List<StatsReport>> observer) {
        observers.add(observer);
    }

    /**
     * Starts polling the client, at once and then every {@link #STATS_PERIOD}; a client without a connection
     * yields no reports.
     */
    public synchronized void startCollectStats(final PeerConnectionClient client) {
        stopCollectStats();
        timer = new CyclicTimer(new TimerTask() {
            @Override
            public void run() {
                client.getStats(statsObserver, null);
            }
        });
        timer.start(STATS_PERIOD);
    }

    public synchronized void stopCollectStats() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
