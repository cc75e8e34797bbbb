/*
 * Settings of the skipper plug-in, kept under group squireskipper. They cover the food to eat and
 * refill, the health to eat at, stamina potions, and whether and at which master to keep asking
 * for tasks until the named one comes.
 */
package gg.normetro.slayer;

import app.skipper.slayer.task.TaskMaster;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squireskipper")
public interface SquireSkipperConfig extends Config {

    @ConfigItem(keyName = "foodID", name = "Food ID", description = "The food to eat and to refill")
    default int foodID() {
        // 379 is the Lobster item in the tests' world.
        return 379;
    }

    /**
     * The tests show health 15 eating at a setting of 20 but not at the default 10.
     */
    @ConfigItem(keyName = "eatHP", name = "Eat at HP", description = "Eat at or below this health")
    default int eatHP() {
        return 10;
    }

    @ConfigItem(keyName = "sipStam", name = "Sip stamina", description = "Drink stamina potions")
    default boolean sipStam() {
        return false;
    }

    @ConfigItem(keyName = "huntTask", name = "Hunt task", description = "Ask a slayer master for tasks until the wanted one comes")
    default boolean huntTask() {
        return false;
    }

    @ConfigItem(keyName = "huntTaskName", name = "Wanted task", description = "The task to hunt for")
    default String huntTaskName() {
        return "";
    }

    @ConfigItem(keyName = "taskMaster", name = "Slayer master", description = "The master to hunt tasks at")
    default TaskMaster taskMaster() {
        return TaskMaster.TURAEL;
    }
}
