/*
 * Two list helpers that each remove only the first match: a group whose first element equals card,
 * or an OpCard with the same card value. When nothing matches, the list is left unchanged.
 */
package extend.mj.uitl;

import extend.mj.OpCard;

import java.util.List;

public class CardUtil {

	static public void removeGroup(List<int[]> group, int card) {
		for (int i = 0; i < group.size(); i++) {
			int[] cardArray = group.get(i);
			if (cardArray[0] == card) {
				group.remove(cardArray);
				return;
			}
		}
	}

	public static void removeOpcard(List<OpCard> opcards, OpCard param) {
		for (int i = 0; i < opcards.size(); i++) {
			OpCard tmp = opcards.get(i);
			if (param.card == tmp.card) {
				opcards.remove(i);
				return;
			}
		}
	}
}
