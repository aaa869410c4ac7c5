package extend.mj.tip;

import extend.mj.EXPlayer;

/**
 * One rule of a rule set: condition adds its tips to the player and says whether it added any;
 * action carries out a tip the player chose.
 */
public interface IRuleBase {

	/**
	 * Calling this adds tips to the player, so it is not a pure test.
	 */
	public boolean condition(EXPlayer player);

	public void action(EXPlayer player, Tip tip);
}
