package com.syteza.callengine.utils.fsm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.squirrelframework.foundation.fsm.Action;
import org.squirrelframework.foundation.fsm.AnonymousAction;
import org.squirrelframework.foundation.fsm.StateMachine;

/**
 * Transition action that runs another action and logs, rather than propagates, what it throws. The transition
 * therefore completes even when its action fails.
 *
 * @param <T> the state machine type
 * @param <S> the state type
 * @param <E> the event type
 * @param <C> the context type
 */
public final class GuardedAction<T extends StateMachine<T, S, E, C>, S, E, C> extends AnonymousAction<T, S, E, C> {
    private static final Logger log = LoggerFactory.getLogger(GuardedAction.class);

    private final Action<T, S, E, C> action;

    private GuardedAction(Action<T, S, E, C> action) {
        this.action = action;
    }

    /**
     * @param action the action to guard
     * @return an action that runs the given one and logs its failures
     */
    public static <T extends StateMachine<T, S, E, C>, S, E, C> Action<T, S, E, C> of(AnonymousAction<T, S, E, C> action) {
        return new GuardedAction<>(action);
    }

    @Override
    public void execute(S from, S to, E event, C context, T stateMachine) {
        try {
            action.execute(from, to, event, context, stateMachine);
        } catch (Exception e) {
            log.error("action of transition {} -> {} on {} failed", from, to, event, e);
        }
    }

    @Override
    public String name() {
        return action.name();
    }

    @Override
    public int weight() {
        return action.weight();
    }
}
