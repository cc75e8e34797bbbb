/*
 * The base of the tests. Each test gets a fresh client with the player on HOME, a worn Rune
 * scimitar and one Lobster, and the skipper plug-in started by a plug-in manager the way the
 * client starts it. Helpers add NPCs, change settings, read the manager's current task and post
 * one game tick, returning only what the player did in it.
 */
package gg.normetro.slayer;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.plugins.PluginManager;

import org.junit.jupiter.api.BeforeEach;

// A small world with the plug-in loaded in it as the client loads it
public abstract class PluginWorld {
    protected static final WorldPoint HOME = new WorldPoint(3200, 3200, 0);
    /**
     * The string form of TURAEL's TaskMaster point, which the walking tests expect.
     */
    protected static final String WALK_TO_TURAEL = "walk to WorldPoint(x=2930, y=3536, plane=0)";

    protected final Client client = new Client();
    protected final PluginManager host = new PluginManager(client);
    protected final Item weapon = new Item(1333, "Rune scimitar", "Wield", null);
    protected final Item food = new Item(379, "Lobster", "Eat", null);
    protected SquireSkipperPlugin plugin;

    @BeforeEach
    void loadPlugin() throws Exception {
        client.local = new Player("Player", HOME);
        client.equipment.put(EquipmentInventorySlot.WEAPON, weapon);
        client.inventory.add(food);
        plugin = host.startPlugin(SquireSkipperPlugin.class);
    }

    // What the player did in one game tick
    protected List<String> tick() {
        // Cleared first so the result holds only this tick's actions, and copied so later ticks
        // cannot change it.
        client.done.clear();
        host.getEventBus().post(new GameTick());
        return List.copyOf(client.done);
    }

    protected NPC npc(String name, int id, WorldPoint location, String... actions) {
        NPC npc = new NPC(name, id, location, actions);
        client.npcs.add(npc);
        return npc;
    }

    protected void setConfig(String key, Object value) {
        // Uses the same group as SquireSkipperConfig's ConfigGroup, so the plug-in's settings
        // interface returns this value.
        host.getConfigManager().setConfiguration("squireskipper", key, value);
    }

    protected String currentTask() {
        return plugin.getManager().getCurrentTask();
    }
}
