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

public class PROtherWinState extends StateBase<EXPlayer>
{

	@Override
	public void enter(EXPlayer owner) 
	{
		EXRoom room = (EXRoom)owner.room;
		//被动胡加分状态
		EXPlayer activePlayer = (EXPlayer) room.playerMapBySeat.get(owner.room.activeSeat);
		int score = room.di_fen;
		int qg_type = room.config.getInt("qianggang_type");
		// With qianggang_type 0 and winType 1, the single victim pays for every opponent, e.g.
		// di_fen 2 with 4 players gives 6.
		if(qg_type == 0 && owner.winType == 1)
		{
			score = room.di_fen * (room.maxPlayers - 1);
		}
		room.addScore(owner, activePlayer, score, EXScore.WIN);
		room.addPiaoNiaoScore(owner, activePlayer);
		
		//无鬼捉炮加倍，并结算所有人的杠分
		boolean wuguijiabei = room.config.getBoolean("wuguizhuopaojiabei");
		// The red dragon is the card counted here; with none of it left in hand and both options on,
		// the win score and piao niao are paid a second time.
		if (wuguijiabei && room.config.getBoolean("laizi") && Util.cardNum(Config.HONGZHONG, owner.cardInhand) <= 0)
		{
			room.addScore(owner, activePlayer, score, EXScore.WIN);
			room.addPiaoNiaoScore(owner, activePlayer);
			
			for (Map.Entry<Integer, Player> entry : room.playerMapById.entrySet())
			{
				EXPlayer gangPlayer = (EXPlayer) entry.getValue();
				for(int i = 0; i < gangPlayer.opCardList.size(); i++ )
				{
					OpCard op_card = gangPlayer.opCardList.get(i);
					// Every kong already in the room is scored again: concealed kongs and kongs with
					// seat 0 charge all players, and a kong with a seat charges only that seat's player.
					if(op_card.type == RuleWeight.TYPE_SELF_KONG)
					{
						room.addAllScore(gangPlayer, 3, EXScore.KONG);
					}else if(op_card.type == RuleWeight.TYPE_KONG && op_card.seat == 0)
					{
						room.addAllScore(gangPlayer, 3, EXScore.KONG);
					}else if(op_card.type == RuleWeight.TYPE_KONG && op_card.seat > 0)
					{
						EXPlayer activePlayer1 = (EXPlayer) room.playerMapBySeat.get(op_card.seat);
						room.addScore(gangPlayer, activePlayer1, 3, EXScore.KONG);
					}
				}
			}
		}
		
		activePlayer.settleLog.add("dian_pao");
		activePlayer.winer = 2;
		
		owner.settleLog.add("jie_pao");
		EXMainServer.gameCtr.winEvent(owner, activePlayer.seat, room.activeCard);
		// The winner becomes banker for the next hand.
		owner.room.bankerSeat = owner.seat;
		room.winCount++;

		owner.winer = 1;

		owner.winCard = room.activeCard;

		// winCard must be set before this call, since it is passed on.
		room.winCallback(owner, owner.winCard);
	}

	

}
