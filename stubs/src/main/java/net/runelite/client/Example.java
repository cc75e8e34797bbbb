// Stand-in of the game client: the start. It sets up a small world, loads the plug-in named on the
// command line as the client does, posts game ticks, prints for each tick what the player did and the
// overlay's lines (the current task among them), writes the overlay to target/overlay.png and stops.
package net.runelite.client;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayPanel;

public class Example {
    public static void main(String[] args) throws Exception {
        Client client = new Client();
        client.local = new Player("Player", new WorldPoint(2926, 3532, 0));
        client.equipment.put(EquipmentInventorySlot.WEAPON, new Item(1333, "Rune scimitar", "Wield", null));
        client.inventory.add(new Item(379, "Lobster", "Eat", null));
        client.inventory.add(new Item(4155, "Enchanted gem", "Check", null, "Log"));
        client.npcs.add(new NPC("Turael", 13433, new WorldPoint(2930, 3536, 0), "Talk-to", null, "Trade"));

        PluginManager host = new PluginManager(client);
        Plugin plugin = host.startPlugin(Class.forName(args[0]).asSubclass(Plugin.class));
        BufferedImage image = null;
        for (int tick = 1; tick <= 5; tick++) {
            client.done.clear();
            host.getEventBus().post(new GameTick());
            System.out.println("tick " + tick + ": the player did " + client.done);
            // A new frame
            image = new BufferedImage(300, 140, BufferedImage.TYPE_INT_ARGB);
            for (OverlayPanel overlay : host.getOverlayManager().getOverlays()) {
                overlay.render(image.createGraphics());
                System.out.println("  overlay: " + overlay.getPanelComponent().getLines());
            }
        }
        File png = new File("target", "overlay.png");
        ImageIO.write(image, "png", png);
        System.out.println("overlay painted to " + png);
        host.stopPlugin(plugin);
        System.out.println("stopped; overlays left: " + host.getOverlayManager().getOverlays().size());
    }
}
