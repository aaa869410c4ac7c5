/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): base of a game's controller, whose @ActionKey methods handle client requests.
 */
package com.game;

public class GameController {
}
