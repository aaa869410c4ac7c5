package extend.mj.tip;

import extend.mj.EXPlayer;

/**
 * A chosen tip queued in EXRoom.actionList until no pending tip can outrank it; run carries it
 * out as TipManager.doAction does for a direct choice.
 */
public class Action {
	public Tip tip;
	public EXPlayer owner;

	public Action(Tip tip, EXPlayer owner) {
		this.tip = tip;
		this.owner = owner;
	}

	/**
	 * The tip's op card is set on the owner before its rule acts.
	 */
	public void run() {
		owner.initOpCard(tip.opcard);
		tip.rule.action(owner, tip);
	}
}
