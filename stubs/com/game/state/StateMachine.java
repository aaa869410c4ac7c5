/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): the current and last state of a room or a player.
 */
package com.game.state;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class StateMachine {

    private final Object owner;

    public StateBase curState;

    public StateBase lastState;

    public StateMachine(Object owner) {
        this.owner = owner;
    }

    /** The new state is current before its enter runs, since an enter often changes state again. */
    public void changeState(StateBase state) {
        if (curState != null) {
            curState.exit(owner);
        }
        lastState = curState;
        curState = state;
        state.enter(owner);
    }

    public void toNextState() {
        curState.toNextState(owner);
    }

    public void execute(String cmd, int gid, Object param) {
        if (curState != null) {
            curState.execute(owner, cmd, gid, param);
        }
    }
}
