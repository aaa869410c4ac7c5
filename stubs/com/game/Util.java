/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): helpers on lists of card codes.
 */
package com.game;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Util {

    public static int cardNum(int card, List<Integer> list) {
        int num = 0;
        for (int c : list) {
            if (c == card) {
                num++;
            }
        }
        return num;
    }

    public static boolean checkCard(int card, List<Integer> list) {
        return list.contains(card);
    }

    public static boolean checkCard(int card, List<Integer> list, int num) {
        return cardNum(card, list) >= num;
    }

    /** Removes up to num copies of card. */
    public static void removeCard(List<Integer> list, int card, int num) {
        for (int i = 0; i < num && list.remove((Integer) card); i++) {
        }
    }

    /** Removes num copies of card only when the list holds that many, and says whether it did. */
    public static boolean checkCardAndRomve(int card, List<Integer> list, int num) {
        if (!checkCard(card, list, num)) {
            return false;
        }
        removeCard(list, card, num);
        return true;
    }

    public static Map<Integer, Integer> getCardNumMap(List<Integer> list) {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        for (int card : list) {
            map.put(card, map.containsKey(card) ? map.get(card) + 1 : 1);
        }
        return map;
    }

    public static ITArray toTArray(List<Integer> list) {
        ITArray array = TArray.newInstance();
        for (int card : list) {
            array.addInt(card);
        }
        return array;
    }
}
