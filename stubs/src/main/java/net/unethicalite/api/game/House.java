// Stand-in of the game client: the player's house and its restoration pool.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class House {
    public static boolean isInside() {
        return Static.getClient().inHouse;
    }

    public static boolean isPoolDrinkUseful() {
        Client client = Static.getClient();
        return client.health < client.maxHealth || client.runEnergy < 100 || client.poisoned;
    }

    // The pool restores health and run energy and cures poison
    public static boolean drinkFromPool() {
        Client client = Static.getClient();
        if (!client.inHouse) {
            return false;
        }
        client.did("drink from pool");
        client.health = client.maxHealth;
        client.runEnergy = 100;
        client.poisoned = false;
        return true;
    }
}
