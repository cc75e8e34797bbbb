/*
 * Draws a stats panel in the bottom-left corner while the plugin's paint is enabled. It shows a
 * title, elapsed time, the task manager's current task, the plugin's current task and skip count
 * when one is set, the streak, the streak per hour and the task count. All labels come from a
 * static string table filled once at class load by three decoders. The static block must run
 * initInts before initStrings, because the string table, decryptDes and decodeXor all read
 * intConstants for sizes, indexes and key lengths.
 */
package gg.normetro.slayer.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.slayer.SquireSkipperPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class SkipperOverlay extends OverlayPanel {

    private final TaskManager taskManager;
    /**
     * Shared table of 13 ints that supplies array sizes, slot indexes, a key length, a cipher mode
     * and the panel dimensions for the rest of the class.
     */
    private static int[] intConstants;
    /**
     * Label table sized by intConstants[12]; a slot stays null when its decoder throws, since both
     * cipher decoders return null on failure.
     */
    private static String[] stringConstants;
    private final SquireSkipperPlugin plugin;

    static {
        initInts();
        initStrings();

    }

    // Decrypts a Base64 string with a cipher keyed by the digest of the given key
    private static String decryptWithDigestKey(String enc, String key) {
        // Stays null if any step throws, so failures are printed and reported as null rather than
        // propagated.
        String out = null;
        try {
            // The key is the whole digest of the key string's UTF-8 bytes, so its length equals
            // the digest's output length.
            var secretKey = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            var cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // The steps are to Base64-decode the UTF-8 bytes of enc, decrypt them, then read the
            // plaintext as UTF-8.
            out = new String(cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return out;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return out;
    }

    private static void initStrings() {
        // Each slot below picks its decoder independently, and its index comes from the int table.
        stringConstants = new String[intConstants[12]];
        stringConstants[intConstants[0]] = decryptWithDigestKey("", 
        "");
        stringConstants[intConstants[1]] = decryptDes("", 
        "");
        stringConstants[intConstants[2]] = decodeXor("", 
        "");
        stringConstants[intConstants[3]] = decryptDes("", 
        "");
        stringConstants[intConstants[4]] = decodeXor("", 
        "");
        stringConstants[intConstants[5]] = decryptDes("", 
        "");
        stringConstants[intConstants[6]] = decodeXor("", 
        "");
        stringConstants[intConstants[7]] = decodeXor("", 
        "");
        stringConstants[intConstants[8]] = decryptWithDigestKey("", 
        "");
        stringConstants[intConstants[9]] = decodeXor("", 
        "");
    }

    // Scales the count to an hourly rate based on the time since the plugin started
    public long ratePerHour(int count) {
        // Gives count × 3,600,000 ms divided by the elapsed ms; for example, 6 after 30 minutes
        // (1,800,000 ms) gives 12, and a zero duration returns 0 instead of dividing.
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        if (!duration.isZero()) {
            return (int) ((double) count * Duration.ofHours(1L).toMillis() / duration.toMillis());
        }
        return 0L;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null adds no children, so nothing is drawn for this frame.
        if (plugin.isPaintDisabled()) {
            return null;
        }

        // Elapsed time is measured once per frame and shown through Time.format.
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());

        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(stringConstants[intConstants[0]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(stringConstants[intConstants[1]])
                .right(Time.format(duration))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(stringConstants[intConstants[2]])
                .right(stringConstants[intConstants[3]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(stringConstants[intConstants[4]])
                .right(taskManager.getCurrentTask())
                .build());

        // The plugin's task and its skip count are shown only while the plugin reports a current
        // task.
        if (isNotNull(plugin.getCurrentTask())) {
            panelComponent.getChildren().add(LineComponent.builder()
                    .left(stringConstants[intConstants[5]])
                    .right(plugin.getCurrentTask().toString())
                    .build());

            panelComponent.getChildren().add(LineComponent.builder()
                    .left(stringConstants[intConstants[6]])
                    .right(String.valueOf(plugin.getSkipCount()))
                    .build());
        }

        panelComponent.getChildren().add(LineComponent.builder()
                .left(stringConstants[intConstants[7]])
                .right(String.valueOf(plugin.getStreak()))
                .build());

        // The hourly figure scales the streak, not the task count.
        panelComponent.getChildren().add(LineComponent.builder()
                .left(stringConstants[intConstants[8]])
                .right(String.valueOf(ratePerHour(plugin.getStreak())))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(stringConstants[intConstants[9]])
                .right(String.valueOf(plugin.getTaskCount()))
                .build());

        // The preferred width is the sum of two table entries, and the height comes from
        // intConstants[0].
        panelComponent.setPreferredSize(
                new Dimension(
                        intConstants[10] +
                                intConstants[11],
                        intConstants[0]));

        // The superclass draws the children added above.
        return super.render(graphics);
    }

    @Inject
    private SkipperOverlay(SquireSkipperPlugin plugin) {
        this.plugin = plugin;
        // The manager is read once here, so this overlay keeps using the same TaskManager instance
        // the plugin returned at construction.
        this.taskManager = plugin.getManager();
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    private static String decryptDes(String enc, String key) {
        String out = null;
        try {
            var desKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                            intConstants[8]),
                    "DES");
            var desCipher = Cipher.getInstance("DES");
            // intConstants[2] is 2, the length of a two-space string, which is the same value as
            // Cipher.DECRYPT_MODE.
            desCipher.init(intConstants[2], desKey);
            out = new String(desCipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
            return out;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return out;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static void initInts() {
        // Entries 1 to 3 are the lengths of one-, two- and three-space strings, that is 1, 2 and
        // 3; the rest are fixed arithmetic results.
        intConstants = new int[13];
        intConstants[0] = (91 + 111 - 95 + 67 ^ 90 + 68 - 152 + 136)
                & (103 + 117 - 79 + 25 ^ 119 + 4 - 80 + 91 ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 0xB2 ^ 0xB6;
        intConstants[5] = 0x75 ^ 0x5A ^ (0x9B ^ 0xB1);
        intConstants[6] = 0x42 ^ 0x7 ^ 0x84 ^ 0xC7;
        intConstants[7] = (54 + 62 - -14 + 3 ^ 50 + 92 - 83 + 71);
        intConstants[8] = (102 + 158 - 238 + 140 ^ 89 + 26 - -1 + 54);
        intConstants[9] = 0xF7 ^ 0x85 ^ (0xE0 ^ 0x9B);
        intConstants[10] = -(~0x4008 & 0x7639) & (~0x85 & 0x37B7);
        intConstants[11] = 0x15 ^ 0x3F ^ (0x26 ^ 0x18);
        intConstants[12] = (77 + 58 - 99 + 165 ^ 38 + 178 - 148 + 127);
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(String enc64, String key) {
        // The input is read back as UTF-8 text after Base64 decoding, so the XOR works on chars,
        // not raw bytes.
        enc64 = new String(Base64.getDecoder().decode(enc64.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] charArray = key.toCharArray();
        // n walks the key and n3 walks the input; both start at intConstants[0] and advance
        // together.
        int n = intConstants[0];
        char[] charArray2 = enc64.toCharArray();
        int n2 = charArray2.length;
        int n3 = intConstants[0];
        while (isLessThan(n3, n2)) {
            char c = charArray2[n3];
            // The key index wraps modulo the key length, so a three-character key repeats every
            // three characters; an empty key with non-empty input throws ArithmeticException,
            // which this method does not catch.
            stringBuilder.append((char) (c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++n3;
            "".length();
            if ("   ".length() <= -" ".length()) {
                return null;
            }
        }
        // Empty input skips the loop and yields an empty string.
        return String.valueOf(stringBuilder);
    }
}
