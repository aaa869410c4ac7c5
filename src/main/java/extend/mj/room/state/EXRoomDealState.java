/*
 * Resets the room's cards, makes seat 1 banker when no banker is set, and then branches on the
 * piao_niao setting. Mode 1 puts each player into the piao tip state and waits for their choices.
 * Mode 2 gives every player a fixed piao value and calls toNextState directly. Any other value
 * skips piao. toNextState deals at once, or, if any player has xi_pai set, announces the shuffle
 * and defers the deal through the server timer pool.
 */
package extend.mj.room.state;

import com.game.Global;
import com.game.data.Player;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.taurus.permanent.TPServer;

import extend.mj.EXMainServer;
import extend.mj.EXPlayBack;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.player.state.EXPlayerPiaoNiaoTipState;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Room state that prepares the deck, settles piao niao for each player, then deals and moves the
 * room to EXRoomStepState.
 */
public class EXRoomDealState extends StateBase<EXRoom> {

	@Override
	public void enter(final EXRoom owner) {
		owner.card.init();

		// A bankerSeat of 0 counts as unset, so seat 1 becomes banker.
		if (owner.bankerSeat == 0) {
			owner.bankerSeat = 1;
		}
		int piao_niao = owner.config.getInt("piao_niao");
		if (piao_niao > 0) {
			if (piao_niao == 1) {
				// 自主飘鸟的情况，设置飘鸟等待玩家人数
				owner.piaoNiaoCount = owner.maxPlayers;
				// The count is seeded with maxPlayers, not with the number of seated players, and
				// execute deals only once it reads zero.
				for (Map.Entry<Integer, Player> entry : owner.playerMapById
						.entrySet()) {
					Player player = entry.getValue();
					player.stateMachine.changeState(Global
							.getState(EXPlayerPiaoNiaoTipState.class));
				}
			} else if (piao_niao == 2) {
				// 固定飘鸟的情况，设置飘鸟等待玩家人数为0,并且设置玩家的飘鸟状态
				owner.piaoNiaoCount = 0;
				int opt = owner.config.getInt("piao_niao_opt");
				// piao_niao_opt 0, 1 and 2 map to 1, 2 and 3 points; any other option keeps the
				// default of 1.
				int piao_fen = 1;
				if (opt == 0) {
					piao_fen = 1;
				} else if (opt == 1) {
					piao_fen = 2;
				} else if (opt == 2) {
					piao_fen = 3;
				}

				for (Map.Entry<Integer, Player> entry : owner.playerMapById
						.entrySet()) {
					EXPlayer player = (EXPlayer) entry.getValue();
					player.piaoNiao = piao_fen;
					player.tipMgr.clean();
					player.stateMachine.changeState(Global.getState(PlayerWaitState.class));
					player.getRoom().piaoNiaoCount--;
					EXMainServer.gameCtr.piaoNiaoEvent(player);
				}
				toNextState(owner);

			} else {
				toNextState(owner);
			}

		} else {
			toNextState(owner);
		}
	}

	public static void timer(final EXRoom owner) {

		// Runs on the timer pool thread after 4000 ms, so the deal is handed back to the room
		// through enqueueRunnable, and a room destroyed during the delay is skipped.
		TPServer.me().getTimerPool()
				.schedule(new Runnable() {
					@Override
					public void run() {

						if (owner == null) {
							Global.logger.error("room is null");
							return;
						}
						if (owner.isDestroy) {
							return;
						}

						owner.enqueueRunnable(new Runnable() {
							@Override
							public void run() {
								EXMainServer.gameCtr.dealCard(owner);
								owner.playBackData = new EXPlayBack(owner);
								owner.stateMachine.changeState(Global
										.getState(EXRoomStepState.class));
							}
						});

					}
				}, 4000, TimeUnit.MILLISECONDS);

	}

	@Override
	public void toNextState(final EXRoom owner) {
		boolean donghua = false;
		for (Map.Entry<Integer, Player> entry : owner.playerMapById.entrySet()) {
			Player player = entry.getValue();
			if (player.xi_pai) {
				donghua = true;
				break;
			}
		}
		if (donghua) {
			owner.notifyXiPai();
			timer(owner);
		} else {
			EXMainServer.gameCtr.dealCard(owner);
			owner.playBackData = new EXPlayBack(owner);
			owner.stateMachine.changeState(Global.getState(EXRoomStepState.class));
		}
	}

	@Override
	public void execute(EXRoom owner, String cmd, int gid, Object param) {
		// Only the piao_niao command is handled, and calls that arrive before piaoNiaoCount
		// reaches exactly zero do nothing.
		if (cmd.equals("piao_niao")) {
			if (owner.piaoNiaoCount == 0) {
				toNextState(owner);
			}
		}
	}
}
