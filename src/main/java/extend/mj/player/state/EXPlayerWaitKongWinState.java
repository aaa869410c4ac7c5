/*
 * Moving on from this wait is handed to the state machine's lastState, which chooses the following
 * state.
 */
package extend.mj.player.state;

import com.game.state.StateBase;

import extend.mj.EXPlayer;

public class EXPlayerWaitKongWinState extends StateBase<EXPlayer>
{

	@Override
	public void toNextState(EXPlayer owner)
	{
		owner.stateMachine.lastState.toNextState(owner);
	}

}
