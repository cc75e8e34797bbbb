// Stand-in of the game client: a non-player character.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class NPC extends Actor {
    public NPC(String name, int id, WorldPoint worldLocation, String... actions) {
        super(name, id, worldLocation, actions);
    }
}
