package extend.mj.player.state;

import com.taurus.core.entity.ITObject;

import extend.mj.EXPlayer;
import extend.mj.RuleWeight;
import extend.mj.tip.Tip;

import java.util.Map;

public class EXPlayerDisCardTipState extends EXPlayerTipState {

	@Override
	public void enter(EXPlayer srcPlayer) {
		super.enter(srcPlayer);
		srcPlayer.getRoom().tipMap.put(srcPlayer.playerid, srcPlayer.tipMgr);
	}
	
	@Override
	public void exit(EXPlayer srcPlayer) {
		super.exit(srcPlayer);
		srcPlayer.getRoom().tipMap.remove(srcPlayer.playerid);
	}
	
	@Override
	public void execute(EXPlayer srcPlayer, String cmd, int gid, Object param) {
		super.execute(srcPlayer, cmd, gid, param);
		if (cmd.equals("action")) {
			
			ITObject netParam = (ITObject) param;
			int id = netParam.getInt("id");
			srcPlayer.tipMgr.choicAction(id);
			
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
			srcPlayer.tipMgr.choicAction(id);
			return;
		}
	}
	
}
