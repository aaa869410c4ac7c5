/*
 * Event names for player state machines; EXGameController feeds EVENT_ACTION and EVENT_DISCARD
 * from client requests, and EVENT_OTHER_DISCARD after a discard.
 */
package extend.mj;

public class EXActionEvent {
    public static final String EVENT_ACTION = "action";
    public static final String EVENT_DISCARD = "discard";
    public static final String EVENT_OTHER_DISCARD = "other_discard";
    public static final String EVENT_START_GAME = "start_game";
    public static final String EVENT_EXIT_ROOM = "exit_room";
    public static final String EVENT_KONG_WIN = "kong_win";
    public static final String EVENT_PIAO_NIAO = "piao_niao";
}
