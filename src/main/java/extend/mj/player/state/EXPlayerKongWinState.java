/*
 * Active while the player holds win tips on a kong: entering publishes the player's tipMgr in the
 * room's tipMap under its playerid, exiting removes it, and commands choose one tip through
 * choicAction.
 */
package extend.mj.player.state;

import com.taurus.core.entity.ITObject;

import extend.mj.EXPlayer;

public class EXPlayerKongWinState extends EXPlayerTipState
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
			// every tip here is a win on the kong card: an unanswered one is taken
			owner.tipMgr.choicAction(owner.tipMgr.tipMap.keySet().iterator().next());
		}
	}
}
