/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): a discarder waits here while the others answer, then resumes the paused state.
 */
package com.game.player.state;

import com.game.data.Player;
import com.game.state.StateBase;

public class PlayerPauseState extends StateBase<Player> {

    @SuppressWarnings("unchecked")
    @Override
    public void toNextState(Player owner) {
        owner.stateMachine.lastState.toNextState(owner);
    }
}
