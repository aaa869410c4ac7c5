/*
 * Keeps named int counters in insertion order: put sets one, add raises one by 1, and toTObject
 * copies all of them as ints in that same order.
 */
package extend.mj;

import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Per-match counters by name (dian_pao, zimo, ...), sent in the total result.
 */
public class SettleLog {

    private final Map<String, Integer> log = new LinkedHashMap<>();

    public void put(String name, int value) {
        log.put(name, value);
    }

    public void add(String name) {
        // Needs an earlier put of the name: an unknown name gives null here, which throws
        // NullPointerException when unboxed.
        log.put(name, log.get(name) + 1);
    }

    public ITObject toTObject() {
        ITObject obj = TObject.newInstance();
        for (Map.Entry<String, Integer> entry : log.entrySet()) {
            obj.putInt(entry.getKey(), entry.getValue());
        }
        return obj;
    }
}
