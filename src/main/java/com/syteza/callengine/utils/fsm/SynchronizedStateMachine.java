package com.syteza.callengine.utils.fsm;

import org.squirrelframework.foundation.fsm.StateMachine;
import org.squirrelframework.foundation.fsm.impl.AbstractStateMachine;

/**
 * State machine whose events are fired one at a time: {@link #fire} is synchronized, so events fired from several
 * threads never run their transitions concurrently.
 *
 * @param <T> the state machine type
 * @param <S> the state type
 * @param <E> the event type
 * @param <C> the context type
 */
public abstract class SynchronizedStateMachine<T extends StateMachine<T, S, E, C>, S, E, C>
        extends AbstractStateMachine<T, S, E, C> {

    @Override
    public synchronized void fire(E event, C context) {
        super.fire(event, context);
    }

    @Override
    public synchronized void fire(E event) {
        super.fire(event);
    }
}
