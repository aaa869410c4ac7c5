/*
 * Collects the tips offered to one player, numbers them from 1 and resolves the player's answer.
 * An id of 0 means pass: it flags louhu when a win was on offer and then returns control to the
 * room (choicAction) or to the previous state (doAction). Any other id must exist in tipMap, or an
 * Error is thrown. cleanTip resets the numbering and the weight and replaces the map.
 */
package extend.mj.tip;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

import extend.mj.EXPlayer;
import extend.mj.RuleWeight;

import java.util.HashMap;
import java.util.Map;

public class TipManager {

	private int id = 0;
	public Map<Integer, Tip> tipMap = null;
	public Tip actionTip;
	public int weight = 0;
	public EXPlayer owner = null;

	public TipManager(EXPlayer player) {
		this.tipMap = new HashMap<Integer, Tip>();
		this.owner = player;
	}

	public void addTip(Tip tip) {
		int id = getId();
		// weight is a bitwise OR over every added tip, so it records which kinds are on offer,
		// while getWeightest returns the single largest value.
		this.weight |= tip.weight;
		tip.id = id;
		tipMap.put(id, tip);
	}
	
	private void checkLouhu() {
		
		for (Map.Entry<Integer, Tip> entry : tipMap.entrySet()) {
			Tip tip = entry.getValue();
			// Passing while a win tip is on offer marks the player as louhu.
			if (tip.type == RuleWeight.TYPE_WIN) {
				owner.louhu = true;
				break;
			}
		}
		
	}
		
	//客户端选择选择
	public void choicAction(int id){
		// choicAction passes the chosen tip to the room as an Action, whereas doAction below loads
		// its opcard and runs the tip's rule directly.
		if (id == 0) {
			checkLouhu();
			owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
			owner.getRoom().checkAction();
		} else {
			if (tipMap.containsKey(id)) {
				Tip tip = tipMap.get(id);
				owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
				owner.getRoom().addAction(new Action(tip, owner));		
			} else {
				throw new Error("tip map has no id" + id);
			}
		}	
	}
	
	//处理玩家的提示
	public void doAction(int id) {
		if (id == 0) {
			checkLouhu();
			owner.stateMachine.lastState.toNextState(owner);
		} else {
			if (tipMap.containsKey(id)) {
				Tip tip = tipMap.get(id);
				owner.initOpCard(tip.opcard);
				tip.rule.action(owner, tip);
			} else {
				throw new Error("tip map has no id" + id);				
			}
		}
	}

	public ITObject toMP() {
		ITObject mp = new TObject();
		mp.putInt("weight", this.weight);
		ITArray tipList = new TArray();
		for (Map.Entry<Integer, Tip> entry : tipMap.entrySet()) {
			Tip tip = entry.getValue();
			ITObject tipMp = tip.toMP();
			tipList.addTObject(tipMp);
		}
		mp.putTArray("tip_list", tipList);
		return mp;
	}

	private int getId() {
		return ++id;
	}

	public int getWeightest() {
		int result = 0;
		for (Map.Entry<Integer, Tip> entry : this.tipMap.entrySet()) {
			Tip tip = entry.getValue();
			if (tip.weight > result) {
				result = tip.weight;
			}
		}
		return result;
	}

	public void cleanTip() {
		this.weight = 0;
		id = 0;
		this.tipMap = new HashMap<Integer, Tip>();
	}

	public void clean() {
		cleanTip();
	}
}
