package extend.mj.player.state;

import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;

public class EXPlayerWaitState extends StateBase<EXPlayer>
{
	@Override
	public void execute(EXPlayer owner, String cmd, int gid, Object param)
	{
		switch (cmd)
		{
		case "other_discard":
		{
			EXMainServer.playerRuleMgr.condition(2, owner);
		}
			break;
		case "kong_win":
		{
			owner.forceCheckWin = true;
			EXMainServer.playerRuleMgr.condition(3, owner);
			owner.forceCheckWin = false;
		}
			break;
		default:
			break;
		}
	}

}
