package app.skipper.slayer.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperConfig;
import gg.normetro.slayer.SquireSkipperPlugin;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Traversing to Turael",
        blocking = true
)
public class TraverseToTurael extends Task {

    private final SquireSkipperPlugin plugin;
    private final SquireSkipperConfig config;

    private static int[] intConstants;

    static {
        initIntConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = (0xc7 ^ 0x92) & ~(0x16 ^ 0x43);
        intConstants[1] = " ".length();
        intConstants[2] = ~0x280 & 0x36f9;
        intConstants[3] = -(~0x12a2 & 0x56ab) & (~0x1081 & 0x5ffb);
        intConstants[4] = -(~0x784 & 0x67a7) & (~0x120c & 0x7ffe);
    }

    @Override
    public boolean run() {
        if (plugin.isBusy()) {
            return intConstants[0] != 0;
        }
        if (!Movement.shouldWalk()) {
            return intConstants[0] != 0;
        }
        if (isNull(plugin.getCurrentTask()) && isNull(NPCs.getNearest(intConstants[2]))) {
            Movement.walkTo(new WorldPoint(intConstants[3], intConstants[4], intConstants[0]));
            return intConstants[1] != 0;
        }
        return intConstants[0] != 0;
    }

    @Inject
    public TraverseToTurael(final SquireSkipperPlugin plugin,
                            final SquireSkipperConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

}
