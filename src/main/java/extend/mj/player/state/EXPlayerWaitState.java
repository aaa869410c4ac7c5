/*
 * Idle player state that turns two commands into player-rule checks and ignores all others.
 */
package extend.mj.player.state;

import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.PlayerRuleManager;

public class EXPlayerWaitState extends StateBase<EXPlayer>
{
	@Override
	public void execute(EXPlayer owner, String cmd, int gid, Object param)
	{
		switch (cmd)
		{
		case "other_discard":
		{
			EXMainServer.playerRuleMgr.condition(PlayerRuleManager.OTHER_DISCARD_RULE, owner);
		}
			break;
		case "kong_win":
		{
			// The flag is raised only for this rule call and cleared after it, so other rule
			// checks see it false.
			owner.forceCheckWin = true;
			EXMainServer.playerRuleMgr.condition(PlayerRuleManager.KONG_HU_RULE, owner);
			owner.forceCheckWin = false;
		}
			break;
		default:
			break;
		}
	}

}
