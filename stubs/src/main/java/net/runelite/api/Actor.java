// Stand-in of the game client: a character in the game world.
package net.runelite.api;

import java.util.Arrays;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@Setter
public class Actor {
    private final String name;
    private final int id;
    // Slots may be empty (null), as in the game
    private final String[] actions;
    private WorldPoint worldLocation;
    private Actor interacting;
    private boolean dead;
    private boolean moving;
    private boolean animating;
    private int healthRatio = -1;
    private int healthScale = -1;

    public Actor(String name, int id, WorldPoint worldLocation, String... actions) {
        this.name = name;
        this.id = id;
        this.worldLocation = worldLocation;
        this.actions = actions;
    }

    public boolean hasAction(String... names) {
        return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
    }

    /**
     * Here interact only records a line in Client.done, while the client's interact sends a menu
     * action to the game.
     */
    public void interact(String... actions) {
        Static.getClient().did("interact " + name + " " + Arrays.toString(actions));
    }
}
