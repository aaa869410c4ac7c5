package extend.mj;

import com.game.Global;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** 牌管理类,管理整副牌。
 */
@SuppressWarnings("unused")
public class RoomCard
{
	/** 牌桌 */
	EXRoom room;
	/** 整副牌 */
	public List< Integer > cardList;
	
	/** 底牌中额外摸的牌 */
	public ArrayList< Integer > subCardList;

	/** 红中胡牌张数(laizi4_hu),每个房间各自记录 */
	public int zhongWinNum = 4;

	/**
	 * Cards are not built here; init() must run before pop or deal.
	 */
	public RoomCard(EXRoom table)
	{
		cardList = new ArrayList< Integer >();
		subCardList = new ArrayList< Integer >();
		
		this.room = table;
		
	}
	
	/** 初始化一副牌(108张不含花牌) */
	public void init()
	{
		cardList.clear();
		subCardList.clear();
		
		initCard();
		
		shuffle(); // 洗牌	
	}
	
	/** 将108张牌放入牌堆 */
	private void initCard()
	{
		// 完整的牌,108张
		for (int i = 1; i <= 9; i++) {
			for (int m = 0; m < 4; m++) {
				// Suits are coded by hundreds, so rank 1-9 gives 101-109, 201-209 and 301-309,
				// four copies each: 27 x 4 = 108 cards.
				cardList.add(i + 100);
				cardList.add(i + 200);
				cardList.add(i + 300);
			} 
		}
		
		// 中
		boolean laizi = room.config.getBoolean("laizi");
		// laizi8 only has an effect when laizi is on, and it sets the red dragon count to 8
		// instead of 4.
		boolean laizi8 = room.config.getBoolean("laizi8");
		 if(laizi) {
			 int laiziNum = laizi8?8:4;
			 zhongWinNum = laiziNum;
			 for(int i=0;i<laiziNum;i++){
				cardList.add(Config.HONGZHONG);
			 }
		 }
		
	}
	
	/** 洗牌 */
	private void shuffle()
	{
		for (int i = 0; i < 100; i++)
		{
			Math.random();
			Collections.shuffle(cardList);
		}

	}
	
	public void reInitCards(List<Integer> cards){
		for(Integer card : cards){
			for(int i=cardList.size()-1;i>=0;i--){
				if(cardList.get(i).intValue() == card.intValue()){
					// A card is moved only when it is found; each entry removes a single copy, so
					// duplicates in cards move one copy apiece.
					if(cardList.remove(i)>0){
						subCardList.add(card);
					}
					break;
				}
			}
		}
	}
	
	/** 出牌 */
	public int pop()
	{
		Global.logger.info("pop cardlist size=>" + cardList.size() + ":sub size==>" + subCardList.size());
		int card = 0;
		// Both piles empty returns 0 and makes the active seat the banker.
		if (cardList.size() == 0)
		{
			if(subCardList.size()>0){
				card = subCardList.remove(0);
			}else{
				room.bankerSeat	= room.activeSeat;	
			}
		}
		else
		{
			card = cardList.remove(0);	
		}
		return card;
	}	
	
		/** 出牌 */
	public int popsub()
	{
		Global.logger.info("pop sub cardlist size=>" + cardList.size() + ":sub size==>" + subCardList.size());
		int card = 0;
		if (subCardList.size() == 0)
		{
			if(cardList.size()>0){
				card    = cardList.remove(0);
			}else{
				room.bankerSeat	= room.activeSeat;	
			}
		}
		else
		{
			card = subCardList.remove(0);	
		}
		
		return card;
	}	
	
	/** 剩余牌数 */
	public int getCount()
	{
		// Counts both piles, since pop() and popsub() draw from either.
		return cardList.size()+subCardList.size();
	}	
	
	/** 发牌 */
	public List< Integer > deal(boolean isWhite)
	{
		List< Integer > dealCards = new ArrayList< Integer >();
		if (isWhite)
		{
			// For a white-listed player, the hand starts with red dragons: 3 when laizi8, otherwise 1
			// or 2 chosen at random, as many as are left in the pile, topped up to 13 from the pile.
			boolean laizi8 = room.config.getBoolean("laizi8");
			
			Random random = new Random();
			boolean twoDragons = random.nextBoolean();			
			if(laizi8){
				for(int ia=0;ia<3;ia++){
					int dragonIndex	= cardList.indexOf(Config.HONGZHONG);
					if (dragonIndex < 0) break;
					cardList.remove(dragonIndex);
					Collections.shuffle(cardList);
					dealCards.add(Config.HONGZHONG);
				}// /*换位置*/
				
				// the red dragons plus the drawn ones give 13 cards.
				for (int index = dealCards.size(); index < 13; index++)
				{
					dealCards.add(pop());
				}		
			}else{
				int flag = 1;
				if(twoDragons){flag=2;}
				for(int ia=0;ia<flag;ia++){
					int dragonIndex	= cardList.indexOf(Config.HONGZHONG);
					if (dragonIndex < 0) break;
					cardList.remove(dragonIndex);
					Collections.shuffle(cardList);
					dealCards.add(Config.HONGZHONG);
				}// /*换位置*/
				
				for (int index = dealCards.size(); index < 13; index++)
				{
					dealCards.add(pop());
				}		
			}
			
		}
		else
		{
			for (int index = 0; index < 13; index++)
			{
				dealCards.add(pop());
			}
		}
		
		return dealCards;
	}
}
