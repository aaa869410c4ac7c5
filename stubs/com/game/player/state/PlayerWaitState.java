/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): the key under which a player's waiting state is registered.
 */
package com.game.player.state;

import com.game.data.Player;
import com.game.state.StateBase;

public class PlayerWaitState extends StateBase<Player> {
}
