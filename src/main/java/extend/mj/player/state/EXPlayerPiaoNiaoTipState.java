package extend.mj.player.state;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.taurus.core.entity.ITObject;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;

public class EXPlayerPiaoNiaoTipState extends EXPlayerTipState {

	@Override
	public void enter(EXPlayer srcPlayer) {
		if (!srcPlayer.isEntrust()) {
			EXMainServer.gameCtr.piaoNiaoTipEvent(srcPlayer);
			srcPlayer.startActionTimer();
		} else {
			_action(srcPlayer, 0, 0);
		}
	}
	
	@Override
	public void exit(EXPlayer srcPlayer) {
		super.exit(srcPlayer);
	}

	private void _action(EXPlayer srcPlayer, int id, int gid) {
		srcPlayer.piaoNiao = id;
		srcPlayer.tipMgr.clean();
		srcPlayer.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		srcPlayer.getRoom().piaoNiaoCount--;
		EXMainServer.gameCtr.piaoNiaoEvent(srcPlayer);
		srcPlayer.getRoom().stateMachine.execute("piao_niao", gid, null);
	}

	@Override
	public void execute(EXPlayer srcPlayer, String cmd, int gid, Object param) {
		super.execute(srcPlayer, cmd, gid, param);
		if (cmd.equals("action")) {
			ITObject netParam = (ITObject) param;
			int id = netParam.getInt("id");
			_action(srcPlayer, id, gid);
		} else if (cmd.equals("timer_auto")) {
			_action(srcPlayer, 0, gid);
		}
	}

	
}
