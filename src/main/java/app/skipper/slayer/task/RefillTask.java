/*
 * A task that keeps the configured food in the inventory. While none is held, it withdraws all of
 * it from an open bank. Otherwise it asks the nearest NPC that offers a Bank action to open one.
 * Each step takes one manager cycle.
 */
package app.skipper.slayer.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperConfig;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

/**
 * With the default priority 0 and no blocking flag, the tasks after this one still run in the same
 * tick once it acts.
 */
@TaskDesc(name = "Refilling")
public class RefillTask extends Task {

    private final SquireSkipperConfig config;

    @Inject
    public RefillTask(final SquireSkipperConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        // Food already held counts as no action, so the manager neither records this task nor
        // stops the cycle for it.
        if (Inventory.contains(config.foodID())) {
            return false;
        }
        if (Bank.isOpen()) {
            Bank.withdrawAll(config.foodID(), Bank.WithdrawMode.ITEM);
            return true;
        }
        final NPC banker = NPCs.getNearest(npc -> npc.hasAction("Bank"));
        // With no banker nearby it reports no action, and the cycle moves on.
        if (banker == null) {
            return false;
        }
        banker.interact("Bank");
        return true;
    }
}
