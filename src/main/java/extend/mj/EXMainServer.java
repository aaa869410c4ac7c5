/*
 * Starts the mahjong server on top of MainServer. After the base start, it caches Global.gameCtr
 * as an EXGameController, registers one instance of each game state and creates the player rule
 * manager. The factory methods supply EXRoom, EXPlayer and EXGameController. The cast in onStart
 * needs Global.gameCtr to be an EXGameController, the type newController returns.
 */
package extend.mj;

import com.game.GameController;
import com.game.Global;
import com.game.MainServer;
import com.game.data.Player;
import com.game.data.Room;
import com.game.player.state.PlayerWaitState;
import com.game.room.state.RoomStartGameState;

import extend.mj.player.rulestate.PROtherKongState;
import extend.mj.player.rulestate.PROtherWinState;
import extend.mj.player.rulestate.PRPongKongState;
import extend.mj.player.rulestate.PRPongState;
import extend.mj.player.rulestate.PRSelfKongState;
import extend.mj.player.rulestate.PRSelfWinState;
import extend.mj.player.state.EXPlayerDisCardTipState;
import extend.mj.player.state.EXPlayerDiscardState;
import extend.mj.player.state.EXPlayerDrawState;
import extend.mj.player.state.EXPlayerDrawTipState;
import extend.mj.player.state.EXPlayerKongWinState;
import extend.mj.player.state.EXPlayerPiaoNiaoTipState;
import extend.mj.player.state.EXPlayerWaitKongWinState;
import extend.mj.player.state.EXPlayerWaitState;
import extend.mj.room.state.EXRoomDealState;
import extend.mj.room.state.EXRoomStepState;
import extend.mj.room.state.EXRoomStartGameState;

import java.util.Map;

public class EXMainServer extends MainServer {

    /**
     * Static and assigned only in onStart, so it stays null until the server has started.
     */
    public static PlayerRuleManager playerRuleMgr;

    /**
     * Same object as Global.gameCtr, held with its mahjong type so states can call its methods
     * without a cast.
     */
    public static EXGameController gameCtr;

    @Override
    public void onStart() {

        super.onStart();
        gameCtr = (EXGameController) Global.gameCtr;

        registerState();

        playerRuleMgr = new PlayerRuleManager();
    }

    private final void registerState() {
        // The base classes RoomStartGameState and PlayerWaitState serve as keys for the mahjong
        // instances. A lookup by the base class, as dealCard does with PlayerWaitState, therefore
        // gets the mahjong version.
        Global.registerState(RoomStartGameState.class, new EXRoomStartGameState());
        Global.registerState(EXRoomStepState.class, new EXRoomStepState());
        Global.registerState(EXRoomDealState.class, new EXRoomDealState());
        Global.registerState(PlayerWaitState.class, new EXPlayerWaitState());
        Global.registerState(EXPlayerDrawState.class, new EXPlayerDrawState());
        Global.registerState(EXPlayerDiscardState.class, new EXPlayerDiscardState());
        Global.registerState(EXPlayerDisCardTipState.class, new EXPlayerDisCardTipState());
        Global.registerState(EXPlayerDrawTipState.class, new EXPlayerDrawTipState());
        Global.registerState(EXPlayerWaitKongWinState.class, new EXPlayerWaitKongWinState());
        Global.registerState(EXPlayerKongWinState.class, new EXPlayerKongWinState());
        Global.registerState(EXPlayerPiaoNiaoTipState.class, new EXPlayerPiaoNiaoTipState());

        // Rule states are registered here like the other states.
        Global.registerState(PROtherKongState.class, new PROtherKongState());
        Global.registerState(PROtherWinState.class, new PROtherWinState());
        Global.registerState(PRPongKongState.class, new PRPongKongState());
        Global.registerState(PRPongState.class, new PRPongState());
        Global.registerState(PRSelfKongState.class, new PRSelfKongState());
        Global.registerState(PRSelfWinState.class, new PRSelfWinState());
    }

    /**
     * Every room this server creates is an EXRoom, which EXPlayer.getRoom and the controller's
     * casts depend on.
     */
    public Room newRoom(String roomid, Map<String, String> redis_room_map) {
        return new EXRoom(roomid, redis_room_map);
    }

    public Player newPlayer(int playerid, Room room, String session_id) {
        return new EXPlayer(playerid, room, session_id);
    }

    /**
     * Supplies the controller type that onStart casts Global.gameCtr to.
     */
    protected GameController newController() {
        return new EXGameController();
    }

}
