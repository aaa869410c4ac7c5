/*
 * Decides whether a mahjong hand can win, with copies of zhongid acting as wild cards. The
 * constructors copy the hand, move every wild into zhong_count and sort what remains. tryWin
 * backtracks on the smallest remaining card, trying a pair, a triplet, a run and wild-filled forms
 * of each. Each try removes cards and pushes its group onto stack, and rollBack undoes the latest
 * push. checkQidui separately tests for seven pairs on a copy of the list.
 */
package extend.mj.uitl;

import com.game.Util;

import extend.mj.EXRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public class WinCard {

	private void push(List<Integer> cardGroup) {
		stack.push(cardGroup);
	}

	public Stack<List<Integer>> stack;

	/**
	 * Wilds return to zhong_count and real cards return to cardList, which is re-sorted so that
	 * get(0) is again the smallest card. pair_count is left for the caller to reset.
	 */
	private void rollBack() {
		List<Integer> cardGroup = stack.pop();
		for (Integer card : cardGroup) {
			if (card == zhongid) {
				zhong_count++;
			} else {
				cardList.add(card);
			}
		}
		Collections.sort(cardList);
	}

	// 尝试顺子
	private boolean tryShunzi(int card) {

		// For codes below 400 the rank is card % 100, so ranks 8 and 9 cannot start a run; for
		// example, 108 would need 110. Codes of 400 and above skip this check.
		if (card < 400 && card % 100 > 7) {
			return false;
		}

		if (!Util.checkCard(card + 1, cardList))
			return false;
		if (!Util.checkCard(card + 2, cardList))
			return false;

		Util.removeCard(cardList, card, 1);
		Util.removeCard(cardList, card + 1, 1);
		Util.removeCard(cardList, card + 2, 1);

		List<Integer> cardGroup = new ArrayList<Integer>();
		cardGroup.add(card);
		cardGroup.add(card + 1);
		cardGroup.add(card + 2);
		push(cardGroup);

		return true;
	}

	// 尝试刻子
	private boolean tryKezi(int card) {
		if (!Util.checkCardAndRomve(card, cardList, 3))
			return false;
		// success
		List<Integer> cardGroup = new ArrayList<Integer>();
		cardGroup.add(card);
		cardGroup.add(card);
		cardGroup.add(card);
		push(cardGroup);
		return true;
	}

	public int pair_count;

	// 尝试对子
	private boolean tryPair(int card) {
		// pair_count allows at most one pair across the whole search.
		if (pair_count > 0)
			return false;

		if (!Util.checkCardAndRomve(card, cardList, 2))
			return false;
		// success
		List<Integer> cardGroup = new ArrayList<Integer>();
		cardGroup.add(card);
		cardGroup.add(card);
		push(cardGroup);
		pair_count = 1;
		return true;
	}

	public int zhong_count;

	// 尝试1个zhong刻子
	private boolean tryKezi1Zhong(int card) {
		if (zhong_count < 1)
			return false;
		if (!Util.checkCardAndRomve(card, cardList, 2))
			return false;
		// success
		List<Integer> cardGroup = new ArrayList<Integer>();
		cardGroup.add(card);
		cardGroup.add(card);
		cardGroup.add(zhongid);
		zhong_count--;
		push(cardGroup);
		return true;
	}

	// 尝试2个zhong刻子
	private boolean tryKezi2Zhong(int card) {
		if (zhong_count < 2)
			return false;
		if (!Util.checkCardAndRomve(card, cardList, 1))
			return false;
		// success
		List<Integer> cardGroup = new ArrayList<Integer>();
		cardGroup.add(card);
		cardGroup.add(zhongid);
		cardGroup.add(zhongid);
		zhong_count -= 2;
		push(cardGroup);
		return true;
	}

	// 尝试一个zhong顺子
	private boolean tryShunzi1Zhong(int card) {
		// Rank 9 cannot start a wild-filled run, and unlike tryShunzi this check applies to every
		// code.
		if (card % 100 > 8) {
			return false;
		}
		if (zhong_count < 1)
			return false;
		// 如果下一张牌存在
		if (Util.checkCard(card + 1, cardList)) {
			// The wild fills the third place, as in 105, 106 and a wild; the else branch uses card
			// and card+2 with the wild in the middle, as in 105, wild, 107.
			Util.removeCard(cardList, card, 1);
			Util.removeCard(cardList, card + 1, 1);
			zhong_count--;
			List<Integer> cardGroup = new ArrayList<Integer>();
			cardGroup.add(card);
			cardGroup.add(card + 1);
			cardGroup.add(zhongid);
			push(cardGroup);
			return true;
		} else if (Util.checkCard(card + 2, cardList) && (card + 1) % 100 != 0) {
			// 尝试zhong 和2个顺子
			Util.removeCard(cardList, card, 1);
			Util.removeCard(cardList, card + 2, 1);
			zhong_count--;
			List<Integer> cardGroup = new ArrayList<Integer>();
			cardGroup.add(card);
			cardGroup.add(zhongid);
			cardGroup.add(card + 2);
			push(cardGroup);
			return true;
		} else {
			return false;
		}
	}

	// 尝试1个zhong des 2
	private boolean tryPair1Zhong(int card) {
		// No presence check on card is needed here, because tryWin only ever passes
		// cardList.get(0).
		if (pair_count > 0)
			return false;
		if (zhong_count < 1)
			return false;
		// success
		Util.removeCard(cardList, card, 1);
		List<Integer> cardGroup = new ArrayList<Integer>();
		cardGroup.add(card);
		cardGroup.add(zhongid);
		push(cardGroup);
		zhong_count--;
		pair_count = 1;
		return true;
	}

	// 尝试两个zhong des 2
	private boolean tryPair2Zhong() {
		if (pair_count > 0)
			return false;
		if (zhong_count < 2)
			return false;
		// success
		List<Integer> cardGroup = new ArrayList<Integer>();
		cardGroup.add(zhongid);
		cardGroup.add(zhongid);
		push(cardGroup);
		pair_count = 1;
		zhong_count -= 2;
		return true;
	}

	public List<Integer> cardList;
	public int zhongid = 0;
	public boolean qidui;

	public boolean tryWin(EXRoom room) {

		// With laizi4_hu, holding the room's zhongWinNum wild cards is a win by itself.
		if (room.config.getBoolean("laizi4_hu") && zhong_count == room.card.zhongWinNum) {
			return true;
		}

		// With no real cards left, a pair already made means a win whatever wilds remain; without
		// a pair, two remaining wilds can still form one.
		if (cardList.size() == 0 && pair_count == 1) {
			return true;
		} else if (cardList.size() == 0 && pair_count == 0) {
			return tryPair2Zhong();
		} else if (cardList.size() == 0) {

			return false;
		}
		// Each recursion level settles a group for the smallest remaining card, trying the options
		// in order and undoing each failed one before the next.
		int activeCard = cardList.get(0);
		if (tryPair(activeCard)) {
			if (tryWin(room)) {
				return true;
			}
			// Pair branches also reset pair_count, because rollBack restores only cards.
			pair_count = 0;
			rollBack();
		}
		if (tryKezi(activeCard)) {
			if (tryWin(room))
				return true;
			rollBack();
		}
		if (tryShunzi(activeCard)) {
			if (tryWin(room))
				return true;
			rollBack();
		}
		if (tryKezi1Zhong(activeCard)) {
			if (tryWin(room))
				return true;
			rollBack();
		}
		if (tryKezi2Zhong(activeCard)) {
			if (tryWin(room))
				return true;
			rollBack();
		}
		if (tryShunzi1Zhong(activeCard)) {
			if (tryWin(room))
				return true;
			rollBack();
		}
		if (tryPair1Zhong(activeCard)) {
			if (tryWin(room))
				return true;
			pair_count = 0;
			rollBack();
		}

		return false;
	}

	public WinCard(List<Integer> cardInhand, int addCard, int zhongid,
			boolean isZhong, boolean qidui) {
		stack = new Stack<List<Integer>>();
		cardList = new ArrayList<Integer>();
		cardList.addAll(cardInhand);
		this.qidui = qidui;
		// The drawn card is added before the wilds are counted, so a drawn wild also goes into
		// zhong_count.
		cardList.add(addCard);
		if (isZhong) {
			this.zhongid = zhongid;
			zhong_count = Util.cardNum(zhongid, cardList);
			Util.removeCard(cardList, zhongid, zhong_count);
		}
		Collections.sort(cardList);
	}

	public WinCard(List<Integer> cardInhand, int zhongid, boolean isZhong,
			boolean qidui) {
		stack = new Stack<List<Integer>>();
		cardList = new ArrayList<Integer>();
		this.qidui = qidui;
		cardList.addAll(cardInhand);
		if (isZhong) {
			this.zhongid = zhongid;
			zhong_count = Util.cardNum(zhongid, cardList);
			Util.removeCard(cardList, zhongid, zhong_count);
		}
		Collections.sort(cardList);
	}

	// 检测七对是否胡了
	public boolean checkQidui() {
		if (!qidui) {
			return false;
		}
		// Seven pairs needs exactly 14 cards, with wilds included.
		if (cardList.size() + zhong_count != 14) {
			return false;
		}

		List<Integer> cardlist = new ArrayList<Integer>();
		cardlist.addAll(cardList);
		// Works on the copies cardlist and hongzhong_count, so cardList and zhong_count stay
		// intact for tryWin.
		hongzhong_count = zhong_count;
		return isQdPari(cardlist);
	}

	private int hongzhong_count = 0;
	private int qidui_pari_count = 0;

	// 是否全对
	boolean isQdPari(List<Integer> cardlist) {
		// Stops as soon as seven pairs are counted; the counter is a field, so it carries across
		// the recursive calls.
		if (this.qidui_pari_count == 7) {
			return true;
		}
		if (cardlist.size() == 0) {
			return true;
		}
		int card = cardlist.get(0);
		if (Util.cardNum(card, cardlist) >= 2) {
			Util.removeCard(cardlist, card, 2);
			this.qidui_pari_count++;
			if (isQdPari(cardlist)) {
				return true;
			}
		}

		// Otherwise pairs the card with one wild; for example, a lone 203 and a wild count as a
		// pair.
		if (hongzhong_count > 0) {
			Util.removeCard(cardlist, card, 1);
			hongzhong_count--;
			this.qidui_pari_count++;
			if (isQdPari(cardlist)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Times only the construction of one WinCard, with the drawn card 45 as the wild; tryWin is
	 * never called.
	 */
	public static void main(String[] args) {

		long time = System.currentTimeMillis();
		ArrayList<Integer> cardInhand = new ArrayList<Integer>();
		cardInhand.add(101);
		cardInhand.add(102);
		cardInhand.add(103);

		cardInhand.add(104);
		cardInhand.add(105);
		cardInhand.add(106);
		cardInhand.add(204);
		cardInhand.add(205);
		cardInhand.add(206);
		cardInhand.add(201);
		cardInhand.add(202);
		cardInhand.add(203);
		cardInhand.add(301);
		cardInhand.add(301);
		cardInhand.add(301);
		cardInhand.add(108);
		new WinCard(cardInhand, 45, 45, true, false);
		System.out.println(System.currentTimeMillis() - time);

	}
}
