// Stand-in of the game client: a panel that draws its lines as text, then forgets them until the next frame.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class PanelComponent {
    @Getter
    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    // What the last frame drew
    @Getter
    private final List<String> lines = new ArrayList<>();
    @Setter
    private Dimension preferredSize = new Dimension(129, 0);

    public Dimension render(Graphics2D graphics) {
        lines.clear();
        int height = graphics.getFontMetrics().getHeight();
        graphics.setColor(Color.DARK_GRAY);
        graphics.fillRect(0, 0, preferredSize.width, height * children.size() + 4);
        graphics.setColor(Color.WHITE);
        for (LayoutableRenderableEntity child : children) {
            lines.add(child.getText());
            graphics.drawString(child.getText(), 4, height * lines.size());
        }
        // The panel clears its own children here; in RuneLite the panel keeps them and
        // OverlayPanel clears them after rendering.
        children.clear();
        return new Dimension(preferredSize.width, height * lines.size() + 4);
    }
}
