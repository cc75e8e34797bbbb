// Stand-in of the game client: an item in the inventory, the equipment or the bank.
package net.runelite.api;

import java.util.Arrays;

import lombok.Getter;

import net.unethicalite.client.Static;

@Getter
public class Item {
    private final int id;
    private final String name;
    // Slots may be empty (null), as in the game
    private final String[] actions;

    public Item(int id, String name, String... actions) {
        this.id = id;
        this.name = name;
        this.actions = actions;
    }

    public boolean hasAction(String... names) {
        return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
    }

    public void interact(String... actions) {
        Static.getClient().did("interact " + name + " " + Arrays.toString(actions));
    }

    /**
     * Only records the use in Client.done, and nothing is sent to a game.
     */
    public void useOn(NPC npc) {
        Static.getClient().did("use " + name + " on " + npc.getName());
    }
}
