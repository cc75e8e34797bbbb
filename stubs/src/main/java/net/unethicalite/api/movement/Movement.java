// Stand-in of the game client: the local player's walking and running.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement {
    // A new walk is due when there is no destination or it is nearly reached
    public static boolean shouldWalk() {
        WorldPoint destination = Static.getClient().destination;
        return destination == null || destination.distanceTo(Players.getLocal()) < 3;
    }

    public static void walkTo(WorldPoint destination) {
        Static.getClient().did("walk to " + destination);
        setDestination(destination);
    }

    public static void setDestination(WorldPoint destination) {
        Static.getClient().destination = destination;
    }

    public static int getRunEnergy() {
        return Static.getClient().runEnergy;
    }

    public static boolean isRunEnabled() {
        return Static.getClient().runEnabled;
    }

    public static void toggleRun() {
        Client client = Static.getClient();
        client.runEnabled = !client.runEnabled;
        client.did("toggle run");
    }

    public static boolean isStaminaBoosted() {
        return Static.getClient().staminaBoosted;
    }
}
