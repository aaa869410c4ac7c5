/*
 * Settles a self-drawn win. The drawn card becomes winCard and leaves the hand, and the base score
 * and piao niao are awarded through addAllScore and addAllPiaoNiaoScore. When wuguijiabei and
 * laizi are both on, no red dragon remains in hand and the drawn card is not one, both are paid
 * again and every kong in the room is scored again at three points. Every other player is then
 * marked winer = 2, the win and niao are broadcast, and the winner becomes banker before endGame.
 */
package extend.mj.player.rulestate;

import com.game.Util;
import com.game.data.Player;
import com.game.state.StateBase;

import extend.mj.Config;
import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.EXScore;
import extend.mj.OpCard;
import extend.mj.RuleWeight;

import java.util.Map;

public class PRSelfWinState extends StateBase<EXPlayer> {

	@Override
	public void enter(EXPlayer owner) {
		EXRoom room = owner.getRoom();
		// The card is copied to winCard before removal so that the broadcast and niao calls still
		// receive it.
		owner.winCard = owner.drawCard;
		owner.winer = 1;
		// 手牌中扣除
		Util.removeCard(owner.cardInhand, owner.winCard, 1);
		room.addAllScore(owner, room.di_fen, EXScore.WIN);
		room.addAllPiaoNiaoScore(owner);
		
		boolean wuguijiabei = room.config.getBoolean("wuguijiabei");
		//无鬼自摸加倍，并结算所有人的杠分
		if (wuguijiabei && room.config.getBoolean("laizi") && Util.cardNum(Config.HONGZHONG, owner.cardInhand) <= 0)
		{
			// A win drawn on a red dragon itself gets no doubling, even with none left in hand.
			if(owner.drawCard != Config.HONGZHONG)
			{
				room.addAllScore(owner, room.di_fen, EXScore.WIN);
				room.addAllPiaoNiaoScore(owner);
				//杠分结算
				for (Map.Entry<Integer, Player> entry : room.playerMapById.entrySet())
				{
					EXPlayer gangPlayer = (EXPlayer) entry.getValue();
					for(int i = 0; i < gangPlayer.opCardList.size(); i++ )
					{
						OpCard op_card = gangPlayer.opCardList.get(i);
						if(op_card.type == RuleWeight.TYPE_SELF_KONG)
						{
							room.addAllScore(gangPlayer, 3, EXScore.KONG);
						}else if(op_card.type == RuleWeight.TYPE_KONG && op_card.seat == 0)
						{
							room.addAllScore(gangPlayer, 3, EXScore.KONG);
						}else if(op_card.type == RuleWeight.TYPE_KONG && op_card.seat > 0)
						{
							// A kong with a recorded seat charges only that seat's player,
							// matching the discarder charged when the kong was first made.
							EXPlayer activePlayer = (EXPlayer) room.playerMapBySeat.get(op_card.seat);
							room.addScore(gangPlayer, activePlayer, 3, EXScore.KONG);
						}
					}
				}
			}
		}
		//设置其他人为放炮者
		for (Map.Entry<Integer, Player> entry : room.playerMapById.entrySet()) 
		{
			// Players are matched by id key, so only the winner keeps winer = 1.
			if(entry.getKey().equals(owner.playerid))
			{
				continue;
			}
			EXPlayer fromPlayer = (EXPlayer) entry.getValue();
			fromPlayer.winer = 2;
		}
		//广播胡牌
		EXMainServer.gameCtr.winEvent(owner, owner.seat, owner.winCard);
		//广播飘鸟
		room.niao_selfWin(owner, owner.winCard);
		//尝试结束游戏
		owner.room.bankerSeat = owner.seat;
		owner.settleLog.add("zimo");
		room.endGame();
	}

	@Override
	public void toNextState(EXPlayer owner) 
	{
		
	}

	@Override
	public void exit(EXPlayer owner) 
	{
		
	}

	@Override
	public void execute(EXPlayer owner, String cmd, int gid, Object param) 
	{
		
	}
}
