// Stand-in of the game client: what the local player can reach. This world has no walls, so only
// another plane is out of reach.
package net.unethicalite.api.movement;

import net.runelite.api.Actor;
import net.unethicalite.api.entities.Players;

public class Reachable {
    public static boolean isInteractable(Actor actor) {
        return actor.getWorldLocation().getPlane() == Players.getLocal().getWorldLocation().getPlane();
    }
}
