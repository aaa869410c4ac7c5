package extend.mj.player.state;

import com.game.Global;
import com.taurus.core.entity.ITObject;

import extend.mj.EXPlayer;
import extend.mj.tip.Tip;

import java.util.Iterator;
import java.util.Map;

public class EXPlayerDrawTipState extends EXPlayerTipState {
	
	@Override
	public void execute(EXPlayer owner, String cmd, int gid, Object param) {
		super.execute(owner, cmd, gid, param);
		if(cmd.equals("action")) {
			ITObject netParam = (ITObject)param;
			int id = netParam.getInt("id");
			boolean win = (owner.tipMgr.weight & 0x10) != 0;
			// in game 1 a possible win cannot be passed
			if(Global.gameId == 1 && win && id == 0){
				return;
			}
			owner.tipMgr.doAction(id);
		}
		else if(cmd.equals("timer_auto"))
		{
			int id = 0;
			Iterator iter = owner.tipMgr.tipMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Tip val = (Tip) entry.getValue();
				
				if(val.type == 6)
				{
					id = val.id;
					break;
				}
			}
			owner.tipMgr.doAction(id);
			
		}
	}

}
