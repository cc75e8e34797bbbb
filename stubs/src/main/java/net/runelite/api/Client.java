// Stand-in of the game client: it holds the small game world that the start and the tests set up,
// and the list of what the player did there.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.runelite.api.coords.WorldPoint;

/**
 * RuneLite's Client is an interface, but this is a plain class whose public fields hold the whole
 * world, and did() records actions for the tests.
 */
public class Client {
    public Player local;
    public final List<NPC> npcs = new ArrayList<>();
    public final List<Item> inventory = new ArrayList<>();
    public final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
    public final List<Item> bank = new ArrayList<>();
    public boolean bankOpen;
    // No dialog is open while its text is null
    public String dialogName = "";
    public String dialogText;
    public final List<String> dialogOptions = new ArrayList<>();
    public boolean enterInputOpen;
    public final Map<Integer, Integer> varbits = new HashMap<>();
    // The maximum health of each kind of NPC, by NPC id
    public final Map<Integer, Integer> npcHealth = new HashMap<>();
    public int health = 40;
    public int maxHealth = 40;
    public int runEnergy = 100;
    public boolean poisoned;
    public boolean runEnabled;
    public boolean staminaBoosted;
    public boolean inHouse;
    public WorldPoint destination;
    public final List<String> done = new ArrayList<>();

    public int getVarbitValue(int varbit) {
        return varbits.getOrDefault(varbit, 0);
    }

    public void did(String action) {
        done.add(action);
    }
}
