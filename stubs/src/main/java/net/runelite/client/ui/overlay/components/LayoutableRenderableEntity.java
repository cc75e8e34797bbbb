// Stand-in of the game client: one line of a panel.
package net.runelite.client.ui.overlay.components;

public interface LayoutableRenderableEntity {
    String getText();
}
