// Stand-in of the game client: a step through a dialog.
package net.runelite.api;

public enum DialogOption {
    NPC_CONTINUE,
    PLAYER_CONTINUE,
    CHAT_OPTION_ONE
}
