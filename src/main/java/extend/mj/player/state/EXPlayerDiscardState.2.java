package extend.mj.player.state;

import com.game.Global;
import com.game.Util;
import com.game.player.state.PlayerPauseState;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.room.state.EXRoomSetpState;

import java.util.ArrayList;
import java.util.Collections;

public class EXPlayerDiscardState extends StateBase<EXPlayer>
{
	@Override
	public void enter(EXPlayer owner)
	{
		EXMainServer.gameCtr.discardTipEvent(owner);
		owner.startActionTimer();
	}

	@Override
	public void toNextState(EXPlayer owner)
	{
		owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		owner.room.stateMachine.changeState(Global.getState(EXRoomSetpState.class));
	}

	@Override
	public void exit(EXPlayer owner)
	{
		owner.stopActionTimer();
	}

	@Override
	public void reload(EXPlayer owner)
	{
		owner.startActionTimer();
	}

	@Override
	public void execute(EXPlayer owner, String cmd, int gid, Object param)
	{
		switch (cmd)
		{
		case "discard":
		{
			ITObject netParam = (ITObject) param;
			int discard = netParam.getInt("card");
			
			ITArray card_list = netParam.getTArray("card_list");
			ITArray outcard_list = netParam.getTArray("outcard_list");
			if(card_list == null)
			{
				card_list = TArray.newInstance();
			}
			if(outcard_list == null)
			{
				outcard_list = TArray.newInstance();
			}
			
			ArrayList<Integer> tmpCardList = new ArrayList<>();
			for (int i = 0; i < card_list.size(); i++) 
			{
				int card = card_list.getInt(i);
				tmpCardList.add(card);
			}
			ArrayList<Integer> out_tmpCardList = new ArrayList<>();
			for (int i = 0; i < outcard_list.size(); i++) 
			{
				int card = outcard_list.getInt(i);
				out_tmpCardList.add(card);
			}
			Collections.sort(tmpCardList);
			Collections.sort(out_tmpCardList);
			
			ArrayList<Integer> tmpCardList2 = new ArrayList<>();
			tmpCardList2.addAll(owner.cardInhand);
			Collections.sort(tmpCardList2);
			
			ArrayList<Integer> out_tmpCardList2 = new ArrayList<>();
			out_tmpCardList2.addAll(owner.outcardList);
			Collections.sort(out_tmpCardList2);
			
			// client view out of sync with the server: ask it to reconnect
			if(tmpCardList.equals(tmpCardList2) == false || out_tmpCardList.equals(out_tmpCardList2) == false)
			{
				TObject reconParam = new TObject();
				owner.sendEvent("3005", reconParam);
				return;
			}
			
			if(!Util.checkCard(discard, owner.cardInhand))
			{
				TObject reconParam = new TObject();
				owner.sendEvent("3005", reconParam);
				
				return;
			}

			owner.louhu = false;

			EXMainServer.gameCtr.outCard(owner, discard);
			
			if(owner.getRoom().tipMap.size() != 0)
			{
				owner.stateMachine.changeState(Global.getState(PlayerPauseState.class));
			}
			else
			{
				toNextState(owner);
			}
			

		}
			break;
		case "timer_auto":
		{
			owner.louhu = false;
			
			int discard = owner.drawCard;
			
			if(owner.drawCard == 0)
			{
				discard = owner.cardInhand.get(owner.cardInhand.size()-1);
			}
			
			// avoid discarding the 412 card when another card is available
			if(discard == 412)
			{
				for (Integer card : owner.cardInhand)
				{
					if(card != 412)
					{
						discard = card;
						break;
					}
				}
			}
			
			EXMainServer.gameCtr.outCard(owner, discard);
			
			if(owner.getRoom().tipMap.size() != 0)
			{
				owner.stateMachine.changeState(Global.getState(PlayerPauseState.class));
			}
			else
			{
				toNextState(owner);
			}
			
		}	
			break;
			
		case "entrust":
		{
			owner.startActionTimer();
		}
			break;
		default:
			break;
		}
	}

}
