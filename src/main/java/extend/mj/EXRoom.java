/*
 * Runs one mahjong table's round on top of Room. The constructor fills missing config keys and
 * maps option indexes to a score cap and a base score. addAction and checkAction decide pending
 * claims by tip weight, and the bird methods draw extra cards after a win and credit bird points.
 * addScore first stores win and bird points per payer in the winner's EXScore hu_score list;
 * endGame later moves them into round and total scores, applying the cap, before calling the base
 * endGame. clear resets the per-round fields between rounds.
 */
package extend.mj;

import com.game.Global;
import com.game.Util;
import com.game.data.Player;
import com.game.data.Room;
import com.game.player.state.PlayerWaitState;
import com.taurus.core.entity.ITObject;

import extend.mj.player.state.EXPlayerDisCardTipState;
import extend.mj.tip.Action;
import extend.mj.tip.TipManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class EXRoom extends Room {

	/**
	 * Pending claim options keyed by Integer. While this is non-empty, isWeightestAction lets the
	 * queued actions run only if they outweigh every entry's heaviest option.
	 */
	public Map<Integer, TipManager> tipMap;
	/**
	 * Chosen actions waiting to be resolved. addAction keeps only those that share the highest tip
	 * weight seen, so all entries have equal weight.
	 */
	public List<Action> actionList;
	public RoomCard card;
	public int activeCard;
	public int currenDiscardSeat;
	public int lastDiscardSeat;
	// 胡牌的次数
	public int winCount = 0;
	// 流局
	public boolean liuju = false;
	/**
	 * Bird cards from the last __zhuaNiao call. The settlement methods set score to 0 on cards
	 * that credit nobody.
	 */
	public ArrayList<CardNiao> niao;
	/**
	 * Points per hit bird in hit mode, and the unit for the none_is_all six-bird bonus; the
	 * constructor sets it from config.
	 */
	public int niao_score;
	public int piaoNiaoCount;
	// 管理员座位号
	public int adminSeat = 0;
	// 底分
	public int di_fen = 2;
	/** 封顶分数 */
	public int fengdingScore = 0;

	/**
	 * Fills each absent option with a default so later getBoolean and getInt calls find a key. It
	 * then forces some rules by Global.gameId, overwriting whatever the room config held for those
	 * keys.
	 */
	public EXRoom(String roomid, Map<String, String> redis_room_map) {
		super(roomid, redis_room_map);
		this.card = new RoomCard(this);
		this.tipMap = new HashMap<>();
		this.actionList = new ArrayList<>();
		niao = new ArrayList<CardNiao>();
		fengdingScore = 0;
		if (!config.containsKey("fengding")) {
			config.putBoolean("fengding", false);
		}
		if (!config.containsKey("fengding_score")) {
			config.putInt("fengding_score", 0);
		} else {
			// 0： 关闭， 1：35分，2：40分， 3：45分
			int fengding_score = config.getInt("fengding_score");
			// Maps the option index to a cap, e.g. fengding_score 2 gives fengdingScore 40. An
			// index outside 0..3 leaves it at 0, which endGame treats as no cap.
			if (fengding_score == 0) {
				fengdingScore = 0;
			} else if (fengding_score == 1) {
				fengdingScore = 35;
			} else if (fengding_score == 2) {
				fengdingScore = 40;
			} else if (fengding_score == 3) {
				fengdingScore = 45;
			}
		}

		if (!config.containsKey("piao_niao")) {
			config.putInt("piao_niao", 0);
		}
		if (!config.containsKey("auto_piao")) {
			config.putBoolean("auto_piao", false);
		}
		if (!config.containsKey("piao_niao_opt")) {
			config.putInt("piao_niao_opt", 0);
		}

		if (!config.containsKey("wuguijiabei")) {
			config.putBoolean("wuguijiabei", false);
		}
		if (!config.containsKey("wuguizhuopaojiabei")) {
			config.putBoolean("wuguizhuopaojiabei", false);
		}
		if (!config.containsKey("laizi4_hu")) {
			config.putBoolean("laizi4_hu", false);
		}
		if (!config.containsKey("niao_opt_score")) {
			config.putInt("niao_opt_score", 1);
		}

		// For game 1 these rules are fixed whatever the stored config says; niao_score comes from
		// config and defaults to 1.
		if (Global.gameId == 1) {
			// 强杠
			config.putBoolean("qiangkong", true);
			// 点炮
			config.putBoolean("dianpao", false);
			config.putBoolean("qiangkong_niao", true);
			config.putBoolean("laizi8", false);
			config.putInt("jiangma", 0);
			if (!config.containsKey("hz_hu")) {
				config.putBoolean("hz_hu", false);
			}
			this.niao_score = config.containsKey("niao_score") ? config.getInt("niao_score") : 1;
		} else {
			// 点炮
			config.putBoolean("dianpao", false);
			// 癞子
			config.putBoolean("laizi", true);
			// 中鸟全中
			config.putBoolean("none_is_all", false);
			// 庄闲分
			config.putBoolean("zhuangxian", false);
			config.putInt("qianggang_type", 0);
			if (!config.containsKey("hz_hu")) {
				config.putBoolean("hz_hu", false);
			}
			// Other games use 2 points per hit bird, or 1 when birds are on (niao > 0) and
			// niao_opt_score is 2.
			this.niao_score = 2;
			if (config.getInt("niao") > 0) {
				int opt = config.getInt("niao_opt_score");
				if (opt == 2) {
					this.niao_score = 1;
				}
			}

		}

		// 红中是否能胡
		if (!config.containsKey("hz_hu")) {
			config.putBoolean("hz_hu", false);
		}

		// An absent key is stored in config as 0 while the field is set to 1; a present key is
		// copied as is.
		if (!config.containsKey("xi_pai_score")) {
			config.putInt("xi_pai_score", 0);
			this.xi_pai_score = 1;
		} else {
			this.xi_pai_score = config.getInt("xi_pai_score");
		}

		if (!config.containsKey("an_chou_score")) {
			config.putFloat("an_chou_score", 0F);
			this.an_chou_score = 1;
		} else {
			this.an_chou_score = config.getInt("an_chou_score");
		}
		if (!config.containsKey("xi_pai")) {
			config.putBoolean("xi_pai", false);
		}
		if (!config.containsKey("di_fen")) {
			config.putInt("di_fen", 0);
			this.di_fen = 2;
		} else {
			// Index 0..3 maps to base score 2..5, e.g. 1 gives 3; any other index keeps the
			// default 2.
			int di_index = config.getInt("di_fen");
			if (di_index == 0) {
				this.di_fen = 2;
			} else if (di_index == 1) {
				this.di_fen = 3;
			} else if (di_index == 2) {
				this.di_fen = 4;
			} else if (di_index == 3) {
				this.di_fen = 5;
			}
		}

		// 所有房间都默认为代开房
		this.isEntrust = true;
		adminSeat = 0;
	}

	/**
	 * Keeps actionList holding only the heaviest claims: a heavier action replaces the list, an
	 * equal one joins it, and a lighter one is dropped. For example, weights 2, then 5, then 5
	 * leave two actions of weight 5. Each call then retries resolution through checkAction.
	 */
	public void addAction(Action action) {
		if (actionList.size() == 0) {
			actionList.add(action);
		} else {
			if (action.tip.weight > actionList.get(0).tip.weight) {
				actionList.clear();
				actionList.add(action);
			} else if (action.tip.weight == actionList.get(0).tip.weight) {
				actionList.add(action);
			}
		}
		checkAction();
	}

	/**
	 * Does nothing until the queued weight beats every pending tip. With nothing queued and no
	 * tips left, the active seat's player state machine advances. Otherwise every queued action
	 * runs in insertion order, and the list is then emptied so none runs twice.
	 */
	public void checkAction() {
		boolean isWeightest = isWeightestAction();
		if (!isWeightest) {
			return;
		}
		if (isAllPass()) {
			Player activePlayer = playerMapBySeat.get(activeSeat);
			activePlayer.stateMachine.toNextState();
		} else {
			for (Action action : actionList) {
				action.run();
			}
			actionList.clear();
		}
	}

	/**
	 * True only when no action is queued and no tips remain.
	 */
	public boolean isAllPass() {
		return actionList.size() == 0 && tipMap.size() == 0;
	}

	/**
	 * Ties lose: a pending tip whose heaviest weight equals the queued weight still blocks. Tips
	 * remaining with nothing queued also return false. On success it moves every player still in
	 * EXPlayerDisCardTipState to PlayerWaitState before the actions run.
	 */
	public boolean isWeightestAction() {
		if (isAllPass()) {
			return true;
		}
		if (actionList.size() == 0) {
			return false;
		}
		Action curaction = actionList.get(0);
		for (Entry<Integer, TipManager> entry : tipMap.entrySet()) {
			TipManager tip = entry.getValue();
			if (curaction.tip.weight <= tip.getWeightest()) {
				return false;
			}
		}
		for (Entry<Integer, Player> entry : playerMapById.entrySet()) {
			EXPlayer player = (EXPlayer) entry.getValue();
			if (player.stateMachine.curState instanceof EXPlayerDisCardTipState) {
				player.stateMachine.changeState(Global.getState(PlayerWaitState.class));
			}
		}
		return true;
	}

	/**
	 * Adds this player's own hand, the remaining wall count and both discard seats to the base
	 * reload payload.
	 */
	@Override
	public ITObject getReloadInfo(Player player) {
		ITObject data = super.getReloadInfo(player);
		EXPlayer p = (EXPlayer) player;
		data.putTArray("hand_card", Util.toTArray(p.cardInhand));
		data.putInt("left_card", card.getCount());
		data.putInt("curren_outcard_seat", currenDiscardSeat);
		data.putInt("last_outcard_seat", lastDiscardSeat);
		return data;
	}

	/**
	 * WIN and NIAO points only accumulate in the winner's HUScore entry for that payer, which is
	 * created on first use; they reach round_log and the totals in endGame. Every other type is
	 * applied at once as a zero-sum transfer from fromPlayer to destPlayer. With zhuangxian on, a
	 * win involving the banker seat gets one extra point, e.g. 4 becomes 5.
	 */
	public void addScore(EXPlayer destPlayer, EXPlayer fromPlayer, int score, int type) {
		boolean zhuangxian = config.getBoolean("zhuangxian");
		if (type == EXScore.WIN) {
			if (zhuangxian) {
				if (destPlayer.seat == bankerSeat || fromPlayer.seat == bankerSeat) {
					score += 1;
				}
			}
			EXScore exscore = (EXScore) destPlayer.score;
			EXScore.HUScore hu_score = exscore.getHuScore(fromPlayer);
			if (hu_score == null) {
				hu_score = new EXScore.HUScore();
				hu_score.player = fromPlayer;
				exscore.hu_score.add(hu_score);
			}
			hu_score.score += score;
		} else if (type == EXScore.NIAO) {
			EXScore exscore = (EXScore) destPlayer.score;
			EXScore.HUScore hu_score = exscore.getHuScore(fromPlayer);
			if (hu_score == null) {
				hu_score = new EXScore.HUScore();
				hu_score.player = fromPlayer;
				exscore.hu_score.add(hu_score);
			}
			hu_score.niao_score += score;
		}
		// 胡分和鸟分在结算时统一计入
		if (type != EXScore.WIN && type != EXScore.NIAO) {
			// Reads round_log by type, relying on the key being present, as EXScore.initLog sets
			// for its four types.
			destPlayer.score.round_log.put(type, destPlayer.score.round_log.get(type) + score);
			fromPlayer.score.round_log.put(type, fromPlayer.score.round_log.get(type) - score);
			destPlayer.score.round_score += score;
			destPlayer.score.total_score += score;
			fromPlayer.score.round_score -= score;
			fromPlayer.score.total_score -= score;
		}
	}

	/**
	 * Charges the same score to every other player in the room, with one addScore call per payer.
	 */
	public void addAllScore(EXPlayer destPlayer, int score, int type) {
		for (Entry<Integer, Player> entry : playerMapById.entrySet()) {
			if (entry.getKey().equals(destPlayer.playerid)) {
				continue;
			}
			EXPlayer fromPlayer = (EXPlayer) entry.getValue();
			addScore(destPlayer, fromPlayer, score, type);
		}
	}

	public void addNiaoScore(EXPlayer destPlayer, EXPlayer fromPlayer, int score) {
		addScore(destPlayer, fromPlayer, score, EXScore.NIAO);
	}

	/**
	 * Also raises each payer's niaoCount, which the none_is_all check in niao_selfWin reads.
	 */
	public void addAllNiaoScore(EXPlayer destPlayer, int score) {
		for (Entry<Integer, Player> entry : playerMapById.entrySet()) {
			if (entry.getKey().equals(destPlayer.playerid)) {
				continue;
			}
			EXPlayer fromPlayer = (EXPlayer) entry.getValue();
			fromPlayer.niaoCount++;
			addNiaoScore(destPlayer, fromPlayer, score);
		}
	}

	/**
	 * The transfer is the sum of both players' piaoNiao, e.g. 1 and 2 give 3, applied at once as
	 * PIAO_NIAO. Nothing happens while piao_niao is 0.
	 */
	public void addPiaoNiaoScore(EXPlayer destPlayer, EXPlayer fromPlayer) {
		int piao_niao = config.getInt("piao_niao");
		if (piao_niao == 0) {
			return;
		}
		addScore(destPlayer, fromPlayer, destPlayer.piaoNiao + fromPlayer.piaoNiao, EXScore.PIAO_NIAO);
	}

	public void addAllPiaoNiaoScore(EXPlayer destPlayer) {
		int piao_niao = config.getInt("piao_niao");
		if (piao_niao == 0) {
			return;
		}
		for (Entry<Integer, Player> entry : playerMapById.entrySet()) {
			if (entry.getKey().equals(destPlayer.playerid)) {
				continue;
			}
			EXPlayer fromPlayer = (EXPlayer) entry.getValue();
			addPiaoNiaoScore(destPlayer, fromPlayer);
		}
	}

	/**
	 * 获得鸟数
	 * @param card
	 * @return
	 */
	private int getNiaoNum(int card) {
		int niao_num = 0;
		int niao = config.getInt("niao");
		switch (niao) {
		case Config.NIAO_TYPE_159:
			int opt = config.getInt("niao_opt");
			// The bird count is twice niao_opt, e.g. opt 3 draws 6.
			niao_num = opt*2;
			break;
		case Config.NIAO_TYPE_ALL: // 全中
			niao_num = 1;
			break;
		case Config.NIAO_TYPE_WOWO:
			// The count is the card value mod 100, e.g. 307 gives 7, and 10 for Config.HONGZHONG.
			int tem = card % 100;
			niao_num = card == Config.HONGZHONG ? 10 : tem;
			break;
		// Any other mode draws no birds.
		default:
			break;
		}
		return niao_num;
	}

	/**
	 * 通炮买鸟
	 */
	public void niao_tongPao(int card) {
		// The discarder is the player at activeSeat. Birds are drawn against the discarder, so in
		// all-hit mode every bird lands on them.
		EXPlayer dianPaoPlayer = (EXPlayer) playerMapBySeat.get(activeSeat);
		__zhuaNiao(dianPaoPlayer, getNiaoNum(card));
		List<EXPlayer> winPlayerList = new ArrayList<EXPlayer>();
		// Winners are the players with winer == 1; their niaoCount restarts at 0 for this
		// settlement.
		for (Entry<Integer, Player> entry : playerMapById.entrySet()) {
			Player player = entry.getValue();
			if (player.winer == 1) {
				((EXPlayer) player).niaoCount = 0;
				winPlayerList.add((EXPlayer) player);
			}
		} 
		for (CardNiao cn : niao) {
			// A bird on the discarder pays every winner, e.g. with two winners each gains cn.score
			// from the discarder.
			if(dianPaoPlayer.playerid == cn.playerId) { // 鸟牌在点炮玩家身上 那么就是跟所有的玩家结算  N家分
				for (EXPlayer winer : winPlayerList) {
					int score = cn.score;
					// 干部胡时鸟分乘以其他玩家人数
					if(Global.gameId != 1 && winer.winType == 1){
						// With 4 seats, a bird of 2 becomes 6.
						score *= maxPlayers - 1;
					}
					winer.niaoCount++;
					addNiaoScore(winer, dianPaoPlayer, score);
				}
			} else {
				// 如果鸟牌不是在点炮那里 那么就是谁赢的算谁鸟分
				boolean not_niao = true;
				// A bird on a winner pays only that winner; the first match takes it and the loop
				// stops.
				for (EXPlayer winer : winPlayerList) {
					if (winer.playerid == cn.playerId) {
						boolean jiabei = false;
						boolean wuguijiabei = config.getBoolean("wuguizhuopaojiabei");
						if (wuguijiabei) {
							if (config.getBoolean("laizi")) {
								if (Util.cardNum(Config.HONGZHONG, winer.cardInhand) <= 0) {
									jiabei = true;
								}
							}
						}
						int score = 0;
						if (jiabei) {
							score = cn.score * 2;
						} else {
							score = cn.score;
						}
						
						// 干部胡时鸟分乘以其他玩家人数
						if(Global.gameId != 1 && winer.winType == 1){
							score *= maxPlayers - 1;
						}
						
						addNiaoScore(winer, dianPaoPlayer, score);
						not_niao = false;
						winer.niaoCount++;
						break;
					}
				}
				if (not_niao) {
					cn.score = 0;
				}
			}
		}
		// none_is_all pays a fixed six-bird bonus to a winner who hit zero or exactly six birds,
		// e.g. niao_score 2 adds 12.
		boolean none_all = config.getBoolean("none_is_all");
		if (none_all) {
			for (EXPlayer winer : winPlayerList) {
				if (winer.niaoCount == 6 || winer.niaoCount == 0) {
					addNiaoScore(winer, dianPaoPlayer, this.niao_score * 6);// 1码算
				}
			}
		}

		EXMainServer.gameCtr.sendNiaoEvt(dianPaoPlayer, dianPaoPlayer.seat);

	}

	/**
	 * 点炮买鸟
	 * 
	 * @param card
	 */
	public void niao_dianPao(EXPlayer owner, int card) {
		// Handles a single winner who is paid by the discarder at activeSeat.
		EXPlayer dianPaoPlayer = (EXPlayer) playerMapBySeat.get(activeSeat);
		EXPlayer winer = owner;
		int num = getNiaoNum(card);
		boolean jiabei = false;
		boolean wuguijiabei = config.getBoolean("wuguizhuopaojiabei");
		// Doubling and the extra jiangma birds both need wuguizhuopaojiabei, laizi, and no
		// Config.HONGZHONG in the winner's hand.
		if (wuguijiabei) {
			if (config.getBoolean("laizi")) {
				if (Util.cardNum(Config.HONGZHONG, owner.cardInhand) <= 0) {
					jiabei = true;
					// 手中无红中时加抓奖码
					int jm_num = config.getInt("jiangma");
					if (jm_num > 0) {
						num += jm_num;
					}
				}
			}
		}
		// Birds are drawn against the winner, so in all-hit mode all of them credit the winner.
		__zhuaNiao(winer, num);
		winer.niaoCount = 0;
		for (CardNiao cn : niao) {
			boolean not_niao = true;
			// A bird counts if it lands on either the winner or the discarder, and the discarder
			// always pays. For example, when doubled, a bird of 2 pays 4.
			if (cn.playerId == winer.playerid || dianPaoPlayer.playerid == cn.playerId) {
				not_niao = false;
				int score = 0;
				if (jiabei) {
					score = cn.score * 2;
				} else {
					score = cn.score;
				}
				// 干部胡时鸟分乘以其他玩家人数
				if (Global.gameId != 1 && owner.winType == 1) {
					score *= (maxPlayers - 1);
				}
				winer.niaoCount++;
				addNiaoScore(winer, dianPaoPlayer, score);
			}
			if (not_niao) {
				cn.score = 0;
			}
		}
		boolean none_all = config.getBoolean("none_is_all");
		if (none_all) {
			if (winer.niaoCount == 6 || winer.niaoCount == 0) {
				addNiaoScore(winer, dianPaoPlayer, this.niao_score * 6);// 1码算
			}
		}
		EXMainServer.gameCtr.sendNiaoEvt(winer, winer.seat);
	}

	/**
	 *  自摸买鸟
	 * @param owner 自摸玩家
	 * @param card  胡的牌
	 */
	public void niao_selfWin(EXPlayer owner, int card) {
		// Returns without drawing when birds are off.
		if(config.getInt("niao") == 0) {
			return;
		}
		int num = getNiaoNum(card);
		boolean hongzhong = Util.checkCard(Config.HONGZHONG, owner.cardInhand);
		int jm_num = config.getInt("jiangma");
		// Extra jiangma birds are added only if neither the winning card nor the hand contains a
		// red dragon.
		if (card != Config.HONGZHONG && !hongzhong) { // 胡的牌和手牌都不能有红中
			if (jm_num > 0) {
				num += jm_num;
			}
		}
		__zhuaNiao(owner, num);
		// niaoCount is reset for everyone because each loser's count drives the none_is_all bonus
		// below.
		for (Entry<Integer, Player> entry : owner.room.playerMapById.entrySet()) {
			((EXPlayer) entry.getValue()).niaoCount = 0;
		}
		boolean jiabei = false;
		// Self-draw doubling uses wuguijiabei rather than the discard flag, and also needs the
		// drawn card not to be Config.HONGZHONG.
		boolean wuguijiabei = config.getBoolean("wuguijiabei");
		if (wuguijiabei) {
			if (config.getBoolean("laizi")) {
				if (Util.cardNum(Config.HONGZHONG, owner.cardInhand) <= 0) {
					if (owner.drawCard != Config.HONGZHONG) {
						jiabei = true;
					}
				}
			}
		}
		for (CardNiao cn : niao) {
			boolean not_niao = true;
			// A bird on another player charges only that player. A bird on the winner charges
			// every other player through addAllNiaoScore, which also raises their niaoCount.
			if (cn.playerId != owner.playerid) {
				for (Entry<Integer, Player> entry : owner.room.playerMapById.entrySet()) {
					EXPlayer player = (EXPlayer) entry.getValue();
					if (player.playerid == cn.playerId) {
						player.niaoCount++;
						if (jiabei) {
							addNiaoScore(owner, player, cn.score * 2);
						} else {
							addNiaoScore(owner, player, cn.score);
						}
						not_niao = false;
						break;
					}
				}
			} else {
				if (jiabei) {
					addAllNiaoScore(owner, cn.score * 2);
				} else {
					addAllNiaoScore(owner, cn.score);
				}
				not_niao = false;
			}
			if (not_niao) {
				cn.score = 0;
			}
		}
		boolean none_all = config.getBoolean("none_is_all");
		if (none_all) {
			for (Entry<Integer, Player> entry : owner.room.playerMapById.entrySet()) {
				EXPlayer player = (EXPlayer) entry.getValue();
				// Each loser with zero or six birds pays niao_score times 6, doubled under jiabei;
				// e.g. 2 gives 12 or 24.
				if (player != owner && (player.niaoCount == 6 || player.niaoCount == 0)) {
					if (jiabei) {
						addNiaoScore(owner, player, this.niao_score * 6 * 2);// 1码算
					} else {
						addNiaoScore(owner, player, this.niao_score * 6);// 1码算
					}
				}
			}
		}

		EXMainServer.gameCtr.sendNiaoEvt(owner, owner.seat);
	}

	/**
	 * 抓鸟
	 * @param niao_num 鸟数
	 */
	private final void __zhuaNiao(EXPlayer owner, int niao_num) {
		// Earlier birds are discarded. Drawing pops from the wall and stops once it is empty, so
		// fewer birds than requested may result.
		this.niao.clear();
		boolean niao_all = config.getInt("niao") == Config.NIAO_TYPE_ALL;
		for (int index = 0; index < niao_num; index++) {
			if (this.card.cardList.size() == 0) {
				break;
			}
			int card = this.card.pop();
			CardNiao cn = new CardNiao();
			cn.card = card;
			this.niao.add(cn);
			int tem = card % 100;
			if (niao_all)  {
				// 全中
				cn.playerId = owner.playerid;
				// In all-hit mode each bird scores its card value mod 100, with red dragons and, in game
				// 1, aces worth 10, e.g. 307 scores 7. In hit mode only 1, 5, 9 and red dragons score
				// niao_score; other birds keep the default playerId and score.
				if (card == Config.HONGZHONG || (Global.gameId == 1 && tem == 1)) {
					cn.score = 10;
				} else {
					cn.score = tem;
				}
			} else {
				// 点中
				if (card == Config.HONGZHONG || tem == 1 || tem == 5 || tem == 9) {
					cn.playerId = owner.playerid;
					cn.score = this.niao_score;
				}
			}
		}
	}

	/**
	 * Settles only once winCount is at least the number of queued actions. Several winners go
	 * through niao_tongPao, and the banker seat moves to activeSeat; a single winner goes through
	 * niao_dianPao. The game ends only after the birds are settled.
	 */
	public void winCallback(EXPlayer owner, int card) {
		boolean qiangkong_niao = config.getBoolean("qiangkong_niao");
		if (this.winCount >= actionList.size()) {
			if (actionList.size() > 1) {
				this.bankerSeat = this.activeSeat;
				if (owner.winType == 1 && qiangkong_niao) {
					this.niao_tongPao(card);
				} else {
					this.niao_tongPao(card);
				}
			} else {
				if (owner.winType == 1 && qiangkong_niao) {
					this.niao_dianPao(owner, card);
				} else {
					this.niao_dianPao(owner, card);
				}
			}
			this.endGame();
		}
	}

	/**
	 * For each winner, every HUScore moves into round_log under WIN and NIAO unchanged. The points
	 * actually transferred are their sum, capped at fengdingScore when fengding is on and the cap
	 * is positive. For example, with cap 40, 30 + 15 transfers 40 and marks the winner fengding.
	 * The cap applies per payer.
	 */
	@Override
	public void endGame() {
		boolean fengding = config.getBoolean("fengding");
		for (Entry<Integer, Player> entry : playerMapById.entrySet()) {
			EXPlayer player = (EXPlayer) entry.getValue();
			if (player.winer == 1) {
				List<EXScore.HUScore> list = ((EXScore) player.score).hu_score;
				for (EXScore.HUScore hu_score : list) {
					int hu_num = hu_score.score;
					int niao_num = hu_score.niao_score;
					int sum_score = hu_num + niao_num;
					EXPlayer destPlayer = player;
					EXPlayer fromPlayer = hu_score.player;
					destPlayer.score.round_log.put(EXScore.WIN, destPlayer.score.round_log.get(EXScore.WIN) + hu_num);
					fromPlayer.score.round_log.put(EXScore.WIN, fromPlayer.score.round_log.get(EXScore.WIN) - hu_num);
					destPlayer.score.round_log.put(EXScore.NIAO,
							destPlayer.score.round_log.get(EXScore.NIAO) + niao_num);
					fromPlayer.score.round_log.put(EXScore.NIAO,
							fromPlayer.score.round_log.get(EXScore.NIAO) - niao_num);
					if (fengding) {
						if (this.fengdingScore > 0 && sum_score > this.fengdingScore) {
							sum_score = this.fengdingScore;
							player.fengding = true;
						}
					}
					destPlayer.score.round_score += sum_score;
					destPlayer.score.total_score += sum_score;
					fromPlayer.score.round_score -= sum_score;
					fromPlayer.score.total_score -= sum_score;
				}
			}
		}
		super.endGame();
	}

	@Override
	public void saveMilitaryTotal(boolean dissmiss) {
		super.saveMilitaryTotal(dissmiss);
		EXMainServer.gameCtr.roomTotalResult(this, dissmiss);
	}

	protected void roomResult() {
		EXMainServer.gameCtr.roomResult(this);
	}

	@Override
	public void clear() {
		super.clear();
		this.liuju = false;
		this.currenDiscardSeat = 0;
		this.lastDiscardSeat = 0;
		this.activeSeat = 0;
		this.piaoNiaoCount = 0;
		this.winCount = 0;
		niao.clear();
	}

}
