package extend.mj.player.state;

import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;

public abstract class EXPlayerTipState extends StateBase<EXPlayer> {
	
	@Override
	public void enter(EXPlayer srcPlayer) {
		if (!srcPlayer.isEntrust()) {
			EXMainServer.gameCtr.tipEvent(srcPlayer);
		}
		srcPlayer.startActionTimer();
	}
	
	@Override
	public void toNextState(EXPlayer srcPlayer) {
		srcPlayer.stateMachine.lastState.toNextState(srcPlayer);
	}

	@Override
	public void exit(EXPlayer srcPlayer) {
		srcPlayer.tipMgr.clean();
		srcPlayer.stopActionTimer();
	}

	@Override
	public void reload(EXPlayer srcPlayer) {
		super.reload(srcPlayer);
		enter(srcPlayer);
	}

	@Override
	public void execute(EXPlayer srcPlayer, String cmd, int gid, Object param) {
		if (cmd.equals("entrust")) {
			srcPlayer.startActionTimer();
		}
	}
	
}
