package extend.mj.player.state;

import com.game.Global;
import com.taurus.core.entity.ITObject;

import extend.mj.EXPlayer;
import extend.mj.RuleWeight;
import extend.mj.tip.Tip;

import java.util.Map;

public class EXPlayerDrawTipState extends EXPlayerTipState {

	@Override
	public void execute(EXPlayer srcPlayer, String cmd, int gid, Object param) {
		super.execute(srcPlayer, cmd, gid, param);
		if (cmd.equals("action")) {
			ITObject netParam = (ITObject) param;

			int id = netParam.getInt("id");
			boolean win = (srcPlayer.tipMgr.weight & RuleWeight.SELF_WIN) != 0;
			// in game 1 a possible win cannot be passed
			if ((Global.gameId == 1 && win) && id == 0) {
				return;
			}

			srcPlayer.tipMgr.doAction(id);
		} else if (cmd.equals("timer_auto")) {
			int id = 0;
			// pick the first win tip, otherwise id 0
			for (Map.Entry<Integer, Tip> entry : srcPlayer.tipMgr.tipMap.entrySet()) {
				Tip tip = entry.getValue();
				if (tip.type == RuleWeight.TYPE_WIN) {
					id = tip.id;
					break;
				}
			}
			srcPlayer.tipMgr.doAction(id);
			return;
		}
	}

}
