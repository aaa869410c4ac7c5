package extend.mj.player.state;

import com.taurus.core.entity.ITObject;

import extend.mj.EXPlayer;
import extend.mj.tip.Tip;

import java.util.Iterator;
import java.util.Map;

public class EXPlayerDisCardTipState extends EXPlayerTipState
{

	@Override
	public void enter(EXPlayer owner)
	{
		super.enter(owner);
		owner.getRoom().tipMap.put(owner.playerid, owner.tipMgr);
	}

	@Override
	public void exit(EXPlayer owner)
	{
		super.exit(owner);
		owner.getRoom().tipMap.remove(owner.playerid);
	}
	
	@Override
	public void execute(EXPlayer owner, String cmd, int gid, Object param)
	{
		super.execute(owner, cmd, gid, param);
		if(cmd.equals("action"))
		{
			ITObject netParam = (ITObject)param;
			int id = netParam.getInt("id");
			
			owner.tipMgr.choicAction(id);
		}
		else if(cmd.equals("timer_auto"))
		{
			// pick the first tip of type 6, otherwise id 0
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
			owner.tipMgr.choicAction(id);
			
		}
	}

}
