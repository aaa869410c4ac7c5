/*
 * Holds one drawn bird card with its player and score; toMP sends only card and score, never
 * playerId.
 */
package extend.mj;

import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

public class CardNiao {
    public int card;
    public int playerId = 0;
    public int score = 0;
    
    public ITObject toMP() {
        ITObject obj = TObject.newInstance();
        obj.putInt("card", this.card);
        obj.putInt("score", this.score);
        return obj;
    }
}
