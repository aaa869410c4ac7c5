/*
 * Holds one action offered to a player: its card, the cards involved, its weight and type, and the
 * rule whose action carries it out. TipManager.addTip sets id, and toMP sends everything except
 * rule and winType.
 */
package extend.mj.tip;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

public class Tip {
	public int id;
	public IRuleBase rule;
	public int weight;
	public int card;
	public ITArray opcard;
	public int winType;
	public int type;

	public Tip(int card, ITArray opcard, int weight, IRuleBase rule, int type) {
		this.rule = rule;
		this.weight = weight;
		this.opcard = opcard;
		this.card = card;
		this.type = type;
	}

	public ITObject toMP() {
		ITObject tipMp = new TObject();
		tipMp.putInt("id", id);
		tipMp.putInt("weight", weight);
		tipMp.putInt("type", type);
		tipMp.putInt("card", card);
		tipMp.putTArray("opcard", opcard);
		return tipMp;
	}
}
