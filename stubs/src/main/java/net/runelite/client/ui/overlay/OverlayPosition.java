// Stand-in of the game client: where an overlay stands on the game's screen.
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
    BOTTOM_LEFT
}
