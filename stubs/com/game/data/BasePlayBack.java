/*
 * Stand-in of the game server, written for this project (the real server is not in the
 * repository): the record of one round, saved by the host when the round ends.
 */
package com.game.data;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

public class BasePlayBack {

    public ITObject info = TObject.newInstance();

    public ITArray cmdList = TArray.newInstance();

    public ITObject result;

    public BasePlayBack(Room room) {
        ITArray players = TArray.newInstance();
        for (Player player : room.playerMapById.values()) {
            players.addTObject(getPlayerInfo(player));
        }
        info.putTArray("players", players);
    }

    protected ITObject getPlayerInfo(Player player) {
        ITObject obj = TObject.newInstance();
        obj.putInt("playerid", player.playerid);
        obj.putInt("seat", player.seat);
        return obj;
    }

    public void addCommand(String cmd, int seat, ITObject data) {
        ITObject command = TObject.newInstance();
        command.putString("cmd", cmd);
        command.putInt("seat", seat);
        command.putTObject("data", data);
        cmdList.addTObject(command);
    }

    public void addResult(ITObject result) {
        this.result = result;
    }

    public ITObject toTObject() {
        ITObject data = TObject.newInstance();
        data.putTObject("info", info);
        data.putTArray("cmd_list", cmdList);
        data.putTObject("result", result);
        return data;
    }
}
