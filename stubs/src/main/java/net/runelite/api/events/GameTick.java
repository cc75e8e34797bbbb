// Stand-in of the game client: one game tick passed.
package net.runelite.api.events;

public class GameTick {
}
