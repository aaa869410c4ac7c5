package extend.mj.player.state;

import com.game.Global;
import com.game.Util;
import com.game.state.StateBase;
import com.taurus.core.entity.ITObject;

import extend.mj.EXGameController;
import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.uitl.WinCard;

import java.util.ArrayList;

public class EXPlayerDrawState extends StateBase<EXPlayer>
{
	@Override
	public void enter(EXPlayer owner)
	{
		EXRoom room = owner.getRoom();
		
		if (room.card.cardList.size() == 0)
		{
			room.liuju = true;
			room.endGame();
			return;
		}
		
		ITObject config = room.config;
		
		boolean qidui = config.getBoolean("qidui");
		boolean hz_hu = config.getBoolean("hz_hu");
		boolean laizi = room.config.getBoolean("laizi");
		
		if(owner.seat == room.adminSeat)
		{
			double rand = Math.random() % 100;
			
			if(room.while_list == true && owner.is_white == false)
			{
				if(rand > room.white_value)
				{
					// keep drawing until a non-winning card (or limit reached), then put the skipped cards back
					ArrayList<Integer> tempCardList = new ArrayList<Integer>();
					int count = 0;
					int card = 0;
					while (true)
					{
						card = room.card.popsub();
						
						WinCard win= new WinCard(owner.cardInhand, card, 412, laizi, qidui);

						
						if((           hz_hu && win.zhong_count > 0) 
						  || (!win.checkQidui() && !win.tryWin(room))
						  || room.card.cardList.size() == 0
						  || count++ > 5)
						{
							owner.drawCard = card;
							break;
						} 
						else
						{
							tempCardList.add(card);
						}
					}
					
					room.card.cardList.addAll(tempCardList);
				}
				else
				{
					owner.drawCard = room.card.popsub();
				}
			}
			else
			{
				owner.drawCard = room.card.popsub();
			}
		}
		else
		{
			double rand = Math.random() % 100;
			rand = rand * 100;
			if(room.while_list == true && owner.is_white == true)
			{
				if(rand > room.white_value)
				{
					Global.logger.info("dealcards playerid:"+owner.playerid+" xingyuhao:"+owner.is_white + " white_value:"+room.white_value);
					ArrayList<Integer> tempCardList = new ArrayList<Integer>();
					int count = 0;
					int card = 0;
					while (true)
					{
						card = room.card.pop();
						boolean goodCard = IsGoodCard(owner, card, qidui, hz_hu, laizi);
						if (goodCard || room.card.cardList.size() == 0 || count++ > 5)
						{
							owner.drawCard = card;
							break;
						} 
						else
						{
							tempCardList.add(card);
							Global.logger.info("no white to hu:"+card);
						}
					}
					
					room.card.cardList.addAll(tempCardList);
				}
				else
				{
					owner.drawCard = room.card.pop();
				}
			}
			else if(owner.black_white_status == 2 )
			{
				double rand2 = Math.random()%100;
				rand2 = rand2 *100;
				if(rand2 > owner.black_white_rate)
				{
					owner.drawCard = room.card.pop();
				}
				else
				{
					Global.logger.info("dealcards playerid:"+owner.playerid+ " white_value:"+owner.black_white_rate);
					ArrayList<Integer> tempCardList = new ArrayList<Integer>();
					int count = 0;
					int card = 0;
					while (true)
					{
						card = room.card.pop();
						boolean goodCard = false;					
						if(IsGoodCard(owner, card, qidui, hz_hu, laizi))
						{
							goodCard = true;
						}

						if (goodCard || room.card.cardList.size() <= 0 || count++ > 5)
						{
							owner.drawCard = card;
							break;
						} 
						else
						{
							tempCardList.add(card);
						}
					}
					
					room.card.cardList.addAll(tempCardList);
				}
			}
			else if(owner.black_white_status == 1)
			{
				double rand2 = Math.random()%100;
				rand2 = rand2 *100;
				if(rand2 > owner.black_white_rate)
				{
					owner.drawCard = room.card.pop();
				}
				else
				{
					Global.logger.info("dealcards playerid:"+owner.playerid+ " black_value:"+owner.black_white_rate);
					ArrayList<Integer> tempCardList = new ArrayList<Integer>();
					int count = 0;
					int card = 0;
					while (true)
					{
						card = room.card.pop();
						boolean goodCard = false;					
						if(IsGoodCard(owner, card, qidui, hz_hu, laizi))
						{
							goodCard = true;
						}

						if (goodCard && room.card.cardList.size() > 0 && count++ <= 5)
						{
							tempCardList.add(card);
						} 
						else
						{
							owner.drawCard = card;
							break;
						}
					}
					
					room.card.cardList.addAll(tempCardList);
				}
			}
			else
			{
				owner.drawCard = room.card.pop();
			}
		}
		
		int leftCount = room.card.getCount();
		
		EXGameController gameCtr = (EXGameController) Global.gameCtr;
		gameCtr.getCard(owner, leftCount);
		EXMainServer.playerRuleMgr.condition(1, owner);

	}

	// whether the card helps the hand: pair/pong, win, or a sequence with cards in hand
	private boolean IsGoodCard(EXPlayer player, int card, boolean qidui, boolean hz_hu, boolean laizi)
	{
		if(card == 412)
		{
			return true;
		}
		
		if (Util.cardNum(card, player.cardInhand) >= 2)
		{
			return true;
		}
		
		for (int[] group : player.pongGroup)
		{
			if (card == group[0])
			{
				return true;
			}
		}

		WinCard win = new WinCard(player.cardInhand, card, 412, laizi, qidui);
		if(!(hz_hu && win.zhong_count > 0) 
		  && (win.checkQidui() || win.tryWin(player.getRoom())))
		{
			return true;
		}

		if (card < 400)
		{
			if ((card % 100) <= 7 && Util.cardNum(card + 1, player.cardInhand) >= 1
					&& Util.cardNum(card + 2, player.cardInhand) >= 1)
			{
				return true;
			}
			if ((card % 100) >= 3 && Util.cardNum(card - 1, player.cardInhand) >= 1
					&& Util.cardNum(card - 2, player.cardInhand) >= 1)
			{
				return true;
			}
			if ((card % 100) >= 2 && (card % 100) <= 8 && Util.cardNum(card - 1, player.cardInhand) >= 1
					&& Util.cardNum(card + 1, player.cardInhand) >= 1)
			{
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void toNextState(EXPlayer owner)
	{
		owner.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
	}

}
