// Stand-in of the game client: what the local player wears.
package net.unethicalite.api.items;

import java.util.function.Predicate;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Equipment {
    public static Item fromSlot(EquipmentInventorySlot slot) {
        return Static.getClient().equipment.get(slot);
    }

    public static Item getFirst(Predicate<Item> filter) {
        return Static.getClient().equipment.values().stream().filter(filter).findFirst().orElse(null);
    }
}
