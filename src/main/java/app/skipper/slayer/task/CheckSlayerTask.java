/*
 * Requests a new slayer assignment when the plugin has none. Each run first copies client varbit
 * 4069 into the plugin's task count. Then, only when there is no current task and nothing is
 * pending, it interacts with an equipped item whose lowercased name contains strings[2], or else
 * with inventory item 4155. The option texts and the name fragment come from the static strings
 * table, which the static initializer fills before any instance runs.
 */
package app.skipper.slayer.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperPlugin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import lombok.extern.slf4j.Slf4j;

import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Checking for Task", priority = Integer.MAX_VALUE, blocking = true)
@Slf4j
public class CheckSlayerTask extends Task {
    /**
     * Three entries: slot 0 is the equipped item's option, slot 1 the inventory item's option, and
     * slot 2 the lowercase name fragment.
     */
    private static String[] strings;
    /**
     * Index 5 holds 3, which is the table size. Indexes 1, 2 and 4 hold 0, 1 and 2, which are used
     * as string slots.
     */
    private static int[] constants;
    private final SquireSkipperPlugin plugin;

    @Inject
    public CheckSlayerTask(SquireSkipperPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean run() {
        var currentTask = plugin.getCurrentTask();

        // This runs on every call, even when a task already exists, so the count follows the
        // varbit regardless of task state.
        plugin.setTaskCount(Static.getClient().getVarbitValue(4069));

        // Need a task
        if (currentTask == null && !plugin.isPending()) {
            var slayerRing = Equipment.getFirst(i -> i.getName().toLowerCase().contains(CheckSlayerTask.strings[2]));
            if (slayerRing != null) {
                slayerRing.interact(CheckSlayerTask.strings[0]);
                // True reports that an interaction was issued, so the inventory item is not also
                // tried in the same run.
                return true;
            }

            var enchantedGem = Inventory.getFirst(4155);
            if (enchantedGem != null) {
                enchantedGem.interact(CheckSlayerTask.strings[1]);
                return true;
            }

            return false;
        }

        // Already have a task or one is pending
        return false;
    }

    static {
        // initConstants must run before initStrings, because the table size, the slots and
        // decrypt's starting indexes are all read from constants.
        CheckSlayerTask.init();
    }

    private static void init() {
        CheckSlayerTask.initConstants();
        CheckSlayerTask.initStrings();
    }

    private static void initStrings() {
        CheckSlayerTask.strings = new String[CheckSlayerTask.constants[5]];
        CheckSlayerTask.strings[CheckSlayerTask.constants[1]] = CheckSlayerTask.decrypt("", "");
        CheckSlayerTask.strings[CheckSlayerTask.constants[2]] = CheckSlayerTask.decrypt("", "");
        CheckSlayerTask.strings[CheckSlayerTask.constants[4]] = CheckSlayerTask.decrypt("", "");
    }

    // XOR-decodes a Base64 string with a repeating key
    private static String decrypt(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = CheckSlayerTask.constants[1];
        char[] chars;
        int length = (chars = encoded.toCharArray()).length;
        int index = CheckSlayerTask.constants[1];
        while (CheckSlayerTask.isLessThan(index, length)) {
            char current = chars[index];
            decoded.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            "".length();
            // The mask works out to 72 & -45 = 64, which is non-negative, so every pass advances
            // index.
            if (((0x7C ^ 0x3A ^ 0x3D ^ 0x33) & (98 + 133 - 28 + 51 ^ 196 + 166 - 300 + 148 ^ -" ".length())) >= 0) {
                ++index;
                "".length();
                if ("   ".length() != "   ".length()) {
                    return null;
                }
                continue;
            }
            return null;
        }
        return String.valueOf(decoded);
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static void initConstants() {
        CheckSlayerTask.constants = new int[6];
        CheckSlayerTask.constants[0] = 4069;
        CheckSlayerTask.constants[1] = 0;
        CheckSlayerTask.constants[2] = " ".length();
        CheckSlayerTask.constants[3] = 4155;
        CheckSlayerTask.constants[4] = "  ".length();
        CheckSlayerTask.constants[5] = "   ".length();
    }
}
