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

import extend.mj.Config;
import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.room.state.EXRoomStepState;

import java.util.ArrayList;
import java.util.Collections;

public class EXPlayerDiscardState extends StateBase<EXPlayer> {

	@Override
	public void enter(EXPlayer srcPlayer) {
		EXMainServer.gameCtr.discardTipEvent(srcPlayer);
		srcPlayer.startActionTimer();
	}

	@Override
	public void toNextState(EXPlayer srcPlayer) {
		srcPlayer.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		srcPlayer.room.stateMachine.changeState(Global.getState(EXRoomStepState.class));
	}

	@Override
	public void exit(EXPlayer srcPlayer) {
		srcPlayer.stopActionTimer();
	}

	@Override
	public void reload(EXPlayer srcPlayer) {
		srcPlayer.startActionTimer();
	}

	@Override
	public void execute(EXPlayer srcPlayer, String cmd, int gid, Object param) {
		switch (cmd) {
		case "discard":
			ITObject netParam = (ITObject) param;
			int discard = netParam.getInt("card");
			ITArray card_list = netParam.getTArray("card_list");
			ITArray outcard_list = netParam.getTArray("outcard_list");

			if (card_list == null) {
				card_list = TArray.newInstance();
			}
			if (outcard_list == null) {
				outcard_list = TArray.newInstance();
			}

			ArrayList<Integer> clientHand = new ArrayList<Integer>();
			for (int i = 0; i < card_list.size(); i++) {
				int card = card_list.getInt(i);
				clientHand.add(card);
			}

			ArrayList<Integer> clientOutcards = new ArrayList<Integer>();
			for (int i = 0; i < outcard_list.size(); i++) {
				int card = outcard_list.getInt(i);
				clientOutcards.add(card);
			}

			Collections.sort(clientHand);
			Collections.sort(clientOutcards);
			ArrayList<Integer> serverHand = new ArrayList<Integer>();
			serverHand.addAll(srcPlayer.cardInhand);
			Collections.sort(serverHand);

			ArrayList<Integer> serverOutcards = new ArrayList<Integer>();
			serverOutcards.addAll(srcPlayer.outcardList);
			Collections.sort(serverOutcards);
			// client hand out of sync with the server: ask it to resync
			if (!clientHand.equals(serverHand) || !clientOutcards.equals(serverOutcards)) {
				ITObject reconParam = new TObject();
				srcPlayer.sendEvent("3005", reconParam);
				return;
			}

			if (!Util.checkCard(discard, srcPlayer.cardInhand)) {
				ITObject reconParam = new TObject();
				srcPlayer.sendEvent("3005", reconParam);
				return;
			}

			srcPlayer.louhu = false;
			EXMainServer.gameCtr.outCard(srcPlayer, discard);

			if (srcPlayer.getRoom().tipMap.size() != 0) {
				srcPlayer.stateMachine.changeState(Global.getState(PlayerPauseState.class));
			} else {
				toNextState(srcPlayer);
			}

			break;
		case "timer_auto":
			srcPlayer.louhu = false;
			discard = srcPlayer.drawCard;
			if (srcPlayer.drawCard == 0) {
				discard = srcPlayer.cardInhand.get(srcPlayer.cardInhand.size() - 1);
			}
			// avoid discarding a red dragon if another card is in hand
			if (discard == Config.HONGZHONG) {
				for (Integer card : srcPlayer.cardInhand) {
					if (card != Config.HONGZHONG) {
						discard = card;
						break;
					}
				}
			}
			EXMainServer.gameCtr.outCard(srcPlayer, discard);
			if (srcPlayer.getRoom().tipMap.size() != 0) {
				srcPlayer.stateMachine.changeState(Global.getState(PlayerPauseState.class));
			} else {
				toNextState(srcPlayer);
			}

			break;
		case "entrust":
			srcPlayer.startActionTimer();
			break;
		default:
			break;
		}
	}

}
