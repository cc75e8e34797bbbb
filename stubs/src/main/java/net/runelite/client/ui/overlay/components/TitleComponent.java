// Stand-in of the game client: the title line of a panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.util.Objects;

import lombok.Builder;

@Builder
public class TitleComponent implements LayoutableRenderableEntity {
    private final String text;
    /**
     * Never used here, because every line is drawn white; RuneLite draws the title in this colour.
     */
    private final Color color;

    @Override
    public String getText() {
        return Objects.toString(text, "");
    }
}
