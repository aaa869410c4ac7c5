package extend.mj.room.state;

import com.game.Global;
import com.game.data.Player;
import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXRoom;
import extend.mj.player.state.EXPlayerDrawState;

/**
 * Room state of one turn step: passes the turn to the next seat and lets that player draw.
 */
public class EXRoomStepState extends StateBase<EXRoom> {

	@Override
	public void enter(EXRoom owner) {
		// activeSeat 0 marks a round's first turn, which belongs to the banker.
		int seat = owner.activeSeat == 0 ? owner.bankerSeat : owner.activeSeat % owner.maxPlayers + 1;
		// The seat is made active before its player is told to draw. Seats wrap, so with 3 players
		// seat 3 is followed by 3 % 3 + 1 = 1.
		EXMainServer.gameCtr.changeActiveSeat(owner, seat);
		Player player = owner.playerMapBySeat.get(seat);
		player.stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
	}
}
