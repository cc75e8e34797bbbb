package app.skipper.slayer.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Client;
import net.unethicalite.api.game.House;

@TaskDesc(
        name = "Restoring from pool",
        priority = Integer.MAX_VALUE,
        blocking = true
)
public class RestoreFromPoolTask extends Task {
    private final Client client;

    private static int[] intConstants;

    static {
        initIntConstants();
    }

    private static void initIntConstants() {
        intConstants = new int[1];
        intConstants[0] = (0xb5 ^ 0x94 ^ (0x5c ^ 0x35)) & (91 + 10 - -93 + 4 ^ 42 + 51 - 42 + 91 ^ -" ".length());
    }

    @Inject
    public RestoreFromPoolTask(final Client client) {
        this.client = client;
    }

    @Override
    public boolean run() {
        if (!House.isInside()) {
            return intConstants[0] != 0;
        }
        if (!House.isPoolDrinkUseful()) {
            return intConstants[0] != 0;
        }
        return House.drinkFromPool();
    }
}
