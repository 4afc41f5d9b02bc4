package gameapi.support;

import java.util.ArrayList;
import java.util.List;

import com.unity3d.player.UnityPlayer;

/** The game's item table: item ids by type number; type 0 is the reward-video item. */
public class ItemTable {
    private final List<String> items = new ArrayList<>();

    public ItemTable() {
        items.add("reward");
    }

    // The type number of an item id; an id seen for the first time gets the next number.
    public int reverse(String itemId) {
        int type = items.indexOf(itemId);
        if (type < 0) {
            items.add(itemId);
            type = items.size() - 1;
        }
        return type;
    }

    // Hands the item of this type to the game.
    public void show(Integer type) {
        if (type >= 0 && type < items.size()) {
            UnityPlayer.UnitySendMessage("GameMain", "OnItemGranted", items.get(type));
        }
    }
}
