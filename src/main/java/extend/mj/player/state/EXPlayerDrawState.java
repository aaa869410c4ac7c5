package extend.mj.player.state;

import com.game.Global;
import com.game.Util;
import com.game.state.StateBase;
import com.taurus.core.entity.ITObject;

import extend.mj.Config;
import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.PlayerRuleManager;
import extend.mj.uitl.WinCard;

import java.util.ArrayList;

public class EXPlayerDrawState extends StateBase<EXPlayer> {

	@Override
	public void enter(EXPlayer srcPlayer) {
		EXRoom room = srcPlayer.getRoom();

		if (room.card.cardList.size() == 0) {
			room.liuju = true;
			room.endGame();
			return;
		}
		ITObject config = room.config;
		boolean qidui = config.getBoolean("qidui");
		boolean hz_hu = config.getBoolean("hz_hu");
		boolean laizi = room.config.getBoolean("laizi");

		int leftCount;
		int drawCard;

		if (srcPlayer.seat == room.adminSeat) {
			double rand = Math.random() % 100 * 100;
			if (room.while_list && !srcPlayer.is_white && rand > room.white_value) {
				// keep drawing until a non-winning card (or limit reached), then put the skipped cards back
				ArrayList<Integer> tempCardList = new ArrayList<Integer>();
				int count = 0;
				while (true) {
					drawCard = room.card.popsub();
					srcPlayer.drawCard = drawCard;

					boolean flag = false;
					WinCard win = new WinCard(srcPlayer.cardInhand, drawCard, Config.HONGZHONG, laizi, qidui);
					if (hz_hu && win.zhong_count > 0) {
						flag = true;
					}
					if (flag || !win.checkQidui() && !win.tryWin(room)) {
						flag = true;
					}

					if (flag || room.card.cardList.size() == 0 || count++ > 5) {
						srcPlayer.drawCard = drawCard;
						room.card.cardList.addAll(tempCardList);
						break;
					}

					tempCardList.add(drawCard);
				}
			} else {
				drawCard = room.card.popsub();
				srcPlayer.drawCard = drawCard;
			}
		} else {
			double rand = Math.random() % 100 * 100;
			if (room.while_list && srcPlayer.is_white && rand > room.white_value) {
				Global.logger.info("dealcards playerid:" + srcPlayer.playerid + " xingyuhao:" + srcPlayer.is_white
						+ " white_value:" + room.white_value);
				ArrayList<Integer> tempCardList = new ArrayList<Integer>();
				int count = 0;
				while (true) {
					drawCard = room.card.pop();
					if (isGoodCard(srcPlayer, drawCard, qidui, hz_hu, laizi) || room.card.cardList.size() == 0
							|| count++ > 5) {
						break;
					}
					tempCardList.add(drawCard);
					Global.logger.info("no white to hu:" + drawCard);
				}
				srcPlayer.drawCard = drawCard;

				room.card.cardList.addAll(tempCardList);
			} else {
				if (srcPlayer.black_white_status == 2) {
					rand = Math.random() % 100 * 100;
					if (rand <= srcPlayer.black_white_rate) {
						Global.logger.info(
								"dealcards playerid:" + srcPlayer.playerid + " white_value:" + srcPlayer.black_white_rate);
						ArrayList<Integer> tempCardList = new ArrayList<Integer>();
						int count = 0;
						while (true) {
							drawCard = room.card.pop();

							boolean flag = false;
							if (isGoodCard(srcPlayer, drawCard, qidui, hz_hu, laizi)) {
								flag = true;
							}

							if (flag || room.card.cardList.size() <= 0 || count++ > 5) {
								break;
							}
							tempCardList.add(drawCard);
						}
						srcPlayer.drawCard = drawCard;

						room.card.cardList.addAll(tempCardList);
					} else {
						drawCard = room.card.pop();

						srcPlayer.drawCard = drawCard;
					}

				} else if (srcPlayer.black_white_status == 1) {
					rand = Math.random() % 100 * 100;
					if (rand <= srcPlayer.black_white_rate) {
						Global.logger.info(
								"dealcards playerid:" + srcPlayer.playerid + " black_value:" + srcPlayer.black_white_rate);
						ArrayList<Integer> tempCardList = new ArrayList<Integer>();
						int count = 0;
						while (true) {
							drawCard = room.card.pop();

							boolean flag = false;
							if (isGoodCard(srcPlayer, drawCard, qidui, hz_hu, laizi)) {
								flag = true;
							}
							if (!flag || room.card.cardList.size() <= 0 || count++ > 5) {
								break;
							}

							tempCardList.add(drawCard);
						}
						srcPlayer.drawCard = drawCard;
						room.card.cardList.addAll(tempCardList);
					} else {
						drawCard = room.card.pop();

						srcPlayer.drawCard = drawCard;
					}
				} else {
					drawCard = room.card.pop();
					srcPlayer.drawCard = drawCard;
				}

			}
		}
		leftCount = room.card.getCount();
		EXMainServer.gameCtr.getCard(srcPlayer, leftCount);
		EXMainServer.playerRuleMgr.condition(PlayerRuleManager.DRAW_RULE, srcPlayer);
	}

	// true if the card helps the hand: a red dragon, a pair/pong match, a win or a sequence
	private boolean isGoodCard(EXPlayer srcPlayer, int drawCard, boolean qidui, boolean hz_hu, boolean laizi) {
		if (drawCard == Config.HONGZHONG) {
			return true;
		}
		if (Util.cardNum(drawCard, srcPlayer.cardInhand) >= 2) {
			return true;
		}
		for (int[] cardGroup : srcPlayer.pongGroup) {
			if (drawCard == cardGroup[0]) {
				return true;
			}
		}
		WinCard win = new WinCard(srcPlayer.cardInhand, drawCard, Config.HONGZHONG, laizi, qidui);
		if (!(hz_hu && win.zhong_count > 0) && (win.checkQidui() || win.tryWin(srcPlayer.getRoom()))) {
			return true;
		}
		if (drawCard < 400) {
			if (drawCard % 100 <= 7 && Util.cardNum(drawCard + 1, srcPlayer.cardInhand) >= 1
					&& Util.cardNum(drawCard + 2, srcPlayer.cardInhand) >= 1) {
				return true;
			}
			if (drawCard % 100 >= 3 && Util.cardNum(drawCard - 1, srcPlayer.cardInhand) >= 1
					&& Util.cardNum(drawCard - 2, srcPlayer.cardInhand) >= 1) {
				return true;
			}
			if (drawCard % 100 >= 2 && drawCard % 100 <= 8 && Util.cardNum(drawCard - 1, srcPlayer.cardInhand) >= 1
					&& Util.cardNum(drawCard + 1, srcPlayer.cardInhand) >= 1) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void toNextState(EXPlayer srcPlayer) {
		srcPlayer.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
	}

}
