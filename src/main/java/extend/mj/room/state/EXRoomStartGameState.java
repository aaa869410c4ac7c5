/*
 * Calls startGame on the room and at once moves it to EXRoomDealState, with no waiting in between.
 */
package extend.mj.room.state;

import com.game.Global;
import com.game.state.StateBase;

import extend.mj.EXRoom;

public class EXRoomStartGameState extends StateBase<EXRoom> {

	@Override
	public void enter(final EXRoom owner) {
		owner.startGame();
		toNextState(owner);
	}

	@Override
	public void toNextState(EXRoom owner) {
		owner.stateMachine.changeState(Global.getState(EXRoomDealState.class));
	}
}
