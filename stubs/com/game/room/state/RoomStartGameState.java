/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): the key under which a room's start-of-round state is registered.
 */
package com.game.room.state;

import com.game.data.Room;
import com.game.state.StateBase;

public class RoomStartGameState extends StateBase<Room> {
}
