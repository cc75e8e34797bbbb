// Stand-in of the game client: the kind of a chat message.
package net.runelite.api;

/**
 * Holds only two of RuneLite's many chat message types.
 */
public enum ChatMessageType {
    GAMEMESSAGE,
    SPAM
}
