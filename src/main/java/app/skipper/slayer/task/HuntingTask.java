/*
 * Keeps requesting new tasks from the configured task master until the current task matches the
 * configured hunt name, then stops the plugin. run checks, in order: the huntTask toggle, a match
 * on the current task, whether the plugin is active, and whether it is enabled. If all allow, it
 * talks to the nearest NPC near the master or walks toward the master. onChatMessage watches game
 * and spam messages: a stored phrase marks a skip as pending and available, and a message naming
 * the hunt task also stops the plugin. Both paths share matchesHuntTask and plugin.forceStop. The
 * static block fills constants before strings.
 */
package app.skipper.slayer.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.slayer.SquireSkipperConfig;
import gg.normetro.slayer.SquireSkipperPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ChatMessageType;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.util.Text;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Getting Hunting Task", priority = 10, register = true, blocking = true)
public class HuntingTask extends Task {

    /**
     * Supplies the hunt toggle, the hunt task name and the task master location.
     */
    private final SquireSkipperConfig config;
    private static int[] constants;
    /**
     * Shared plugin state: the current task, the active, enabled, pending and skip flags, and
     * forceStop.
     */
    private final SquireSkipperPlugin plugin;
    private static String[] strings;

    @Inject
    public HuntingTask(SquireSkipperConfig config, SquireSkipperPlugin plugin) {
        this.config = config;
        this.plugin = plugin;
    }

    @Override
    public boolean run() {
        // Skip if hunting task disabled in config
        if (constants[0] == (this.config.huntTask() ? constants[1] : constants[0])) {
            return false;
        }

        // If we already have the hunting task
        if (isNotNull(plugin.getCurrentTask()) && isNonZero(this.matchesHuntTask(plugin.getCurrentTask().getName()) ? constants[1] : constants[0])) {
            Log.info(strings[0]);
            plugin.forceStop();
            return true;
        }

        // If we're currently active
        if (constants[1] == (plugin.isActive() ? constants[1] : constants[0])) {
            return false;
        }

        // Plugin disabled
        if (isZero(plugin.isEnabled() ? constants[1] : constants[0])) {
            return false;
        }

        final TaskMaster master = this.config.taskMaster();
        // Interaction only happens when the player is closer than constants[2] to the master's
        // location; otherwise the code falls through to walking.
        if (isLessThan(master.getLocation().distanceTo(Players.getLocal()), constants[2])) {
            // If the task master is nearby, interact with it
            final NPC taskNpc = NPCs.getNearest(x -> x.hasAction(strings[constants[7]]));
            if (isNull(taskNpc)) {
                Log.info(strings[1]);
                return false;
            }
            taskNpc.interact(strings[constants[3]]);
            sleep(constants[3]);
            return true;
        }
        // Walking is only issued when Movement.shouldWalk allows it, yet run still returns true,
        // marking the task as busy while it approaches.
        if (constants[1] == (Movement.shouldWalk() ? constants[1] : constants[0])) {
            Movement.walkTo(master.getLocation());
        }
        return true;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    @Subscribe
    public void onChatMessage(final ChatMessage event) {
        final ChatMessageType type = event.getType();
        // isDifferent compares references, which is sound for enum constants. Anything other than
        // GAMEMESSAGE or SPAM is ignored.
        if (isDifferent(type, ChatMessageType.GAMEMESSAGE) && isDifferent(type, ChatMessageType.SPAM)) {
            return;
        }

        // Tags are stripped first so markup inside the message cannot split the phrases that
        // contains looks for.
        final String message = Text.removeTags(event.getMessage());
        Log.info(message);
        if (constants[1] == (message.contains(strings[5]) ? constants[1] : constants[0])) {
            // constants[1] is 1, so both flags are set to true.
            plugin.setPending(constants[1] != 0);
            plugin.setSkipAvailable(constants[1] != 0);
        }

        // This runs independently of the phrase check, so one message can both set the flags and
        // stop the plugin.
        if (constants[1] == (this.matchesHuntTask(message) ? constants[1] : constants[0])) {
            Log.info(strings[6]);
            plugin.forceStop();
        }
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    /**
     * Case-insensitive substring match of the configured name against the text. For example, name
     * "  Kraken " becomes "kraken", and "Hunt the KRAKEN" lowercases to "hunt the kraken", which
     * contains it, so the result is true.
     */
    public boolean matchesHuntTask(final String message) {
        final String name = this.config.huntTaskName();
        // A configured name holding a separator is matched part by part
        if (constants[1] == (name.contains(strings[constants[4]]) ? constants[1] : constants[0])) {
            // split treats the stored text as a regex. Each part is trimmed and lowercased, and
            // the first part found in the message returns true. If none is found, control falls to
            // the whole-name test below.
            for (final String split : name.split(strings[constants[2]])) {
                if (constants[1] == (message.toLowerCase().contains(split.trim().toLowerCase()) ? constants[1] : constants[0])) {
                    return constants[1] != 0;
                }
            }
        }
        // Also the only test when the name holds no separator.
        return message.toLowerCase().contains(name.trim().toLowerCase());
    }

    private static boolean isDifferent(Object o, Object other) {
        return o != other;
    }

    private static boolean isLessThan(int n, int limit) {
        return n < limit;
    }

    private static String decryptFullKey(String encoded, String key) {
        String result = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKeySpec);
            result = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    private static String decryptDes(String encoded, String key) {
        String result = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);
            result = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * Same cycling XOR as the other decoders: the char at index i uses key char i modulo the key
     * length, after Base64 decoding.
     */
    private static String decryptXor(String encoded, String key) {
        char[] chars;
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] source = chars = encoded.toCharArray();
        int length = chars.length;
        int index = constants[0];
        while (isLessThan(index, length)) {
            char c = source[index];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if (-(0x80 ^ 0x84) < 0) continue;
            return null;
        }
        return String.valueOf(stringBuilder);
    }

    /**
     * Fills eight slots of a table sized by constants[8]. Every index comes from constants, so
     * initConstants must already have run.
     */
    private static void initStrings() {
        strings = new String[constants[8]];
        strings[constants[0]] = HuntingTask.decryptDes("", "");
        strings[constants[1]] = HuntingTask.decryptDes("", "");
        strings[constants[3]] = HuntingTask.decryptFullKey("", "");
        strings[constants[4]] = HuntingTask.decryptXor("", "");
        strings[constants[2]] = HuntingTask.decryptDes("", "");
        strings[constants[5]] = HuntingTask.decryptFullKey("", "");
        strings[constants[6]] = HuntingTask.decryptXor("", "");
        strings[constants[7]] = HuntingTask.decryptDes("", "");
    }

    static {
        HuntingTask.initConstants();
        HuntingTask.initStrings();
    }

    private static void initConstants() {
        constants = new int[9];
        // Any int ANDed with its own complement is 0, so slot 0 holds 0, the false value that the
        // ternaries in run and onChatMessage produce.
        HuntingTask.constants[0] = "   ".length() & ~"   ".length();
        HuntingTask.constants[1] = " ".length();
        HuntingTask.constants[2] = 0xcb ^ 0x87 ^ (0xd7 ^ 0x9f);
        HuntingTask.constants[3] = "  ".length();
        HuntingTask.constants[4] = "   ".length();
        HuntingTask.constants[5] = 0x24 ^ 0x21;
        HuntingTask.constants[6] = 0x7a ^ 0x7c;
        HuntingTask.constants[7] = 0x1f ^ 0x18;
        HuntingTask.constants[8] = 34 + 28 - -82 + 15 ^ 39 + 36 - 27 + 103;
    }
}
