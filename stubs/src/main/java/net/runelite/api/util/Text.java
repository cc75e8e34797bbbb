// Stand-in of the game client: text helpers.
package net.runelite.api.util;

public class Text {
    public static String removeTags(String text) {
        return text.replaceAll("<[^>]*>", "");
    }
}
