/*
 * Holds an operation type, a card and a seat; the seat defaults to 0.
 */
package extend.mj;

public class OpCard {
	
	public int type;
	public int card;
	// 玩家座位号
	public int seat;
	
	public OpCard(int type, int card){
		this.type = type;
		this.card = card;
		this.seat = 0;
	}
	
	public OpCard(int type, int card,int seat){
		this.type = type;
		this.card = card;
		this.seat = seat;
	}
}
