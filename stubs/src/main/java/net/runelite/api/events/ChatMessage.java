// Stand-in of the game client: a chat message arrived.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.ChatMessageType;

@Value
public class ChatMessage {
    /**
     * Carries only the type and the text, while RuneLite's event also has a sender, a name and a
     * timestamp.
     */
    ChatMessageType type;
    String message;
}
