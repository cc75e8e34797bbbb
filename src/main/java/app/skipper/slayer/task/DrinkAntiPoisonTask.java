/*
 * Drinks a poison cure while the player is poisoned. A run acts only if the inventory holds an
 * item whose lowercased name contains strings[2] and that offers option strings[3]. It then
 * applies option strings[0] to the first item whose lowercased name contains strings[1] and
 * returns true; otherwise it returns false. The four strings are produced at class load by three
 * different decoders, which read their slot indexes and cipher parameters from the constants
 * table.
 */
package app.skipper.slayer.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking Anti Poison")
public class DrinkAntiPoisonTask extends Task {
    /**
     * Four slots: 0 is the option used to drink, 1 the name fragment of the item picked, 2 the
     * name fragment for the presence check, and 3 the option required by that check.
     */
    private static String[] strings;
    private static int[] constants;

    @Override
    public boolean run() {
        if (!Combat.isPoisoned()) {
            // constants[0] is 0, so every early exit returns false (no action taken). The success
            // path returns constants[1] != 0, which is true.
            return DrinkAntiPoisonTask.constants[0] != 0;
        }

        if (!Inventory.contains(i -> i.getName().toLowerCase().contains(DrinkAntiPoisonTask.strings[DrinkAntiPoisonTask.constants[2]]) && i.hasAction(DrinkAntiPoisonTask.strings[DrinkAntiPoisonTask.constants[3]]))) {
            return DrinkAntiPoisonTask.constants[0] != 0;
        }

        Inventory.getFirst(i -> i.getName().toLowerCase().contains(DrinkAntiPoisonTask.strings[DrinkAntiPoisonTask.constants[1]])).interact(DrinkAntiPoisonTask.strings[DrinkAntiPoisonTask.constants[0]]);
        return DrinkAntiPoisonTask.constants[1] != 0;
    }

    static {
        DrinkAntiPoisonTask.init();
    }

    private static void init() {
        DrinkAntiPoisonTask.initConstants();
        DrinkAntiPoisonTask.initStrings();
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static void initStrings() {
        // The size is constants[4], which is 0x66 ^ 0x62 = 4.
        DrinkAntiPoisonTask.strings = new String[DrinkAntiPoisonTask.constants[4]];
        DrinkAntiPoisonTask.strings[DrinkAntiPoisonTask.constants[0]] = decryptB64("", "");
        DrinkAntiPoisonTask.strings[DrinkAntiPoisonTask.constants[1]] = decrypt("", "");
        DrinkAntiPoisonTask.strings[DrinkAntiPoisonTask.constants[2]] = decrypt("", "");
        DrinkAntiPoisonTask.strings[DrinkAntiPoisonTask.constants[3]] = decryptDes("", "");
    }

    /**
     * The whole digest of the key text becomes the secret key, and the Base64 input is decrypted
     * in mode constants[2] = 2, which is Cipher.DECRYPT_MODE. Any exception is printed and yields
     * null, so a slot can hold null.
     */
    private static String decryptB64(String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(DrinkAntiPoisonTask.constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, final String key) {
        try {
            // A DES key is 8 bytes, so the digest is cut to its first constants[5] = 8 bytes. The
            // cipher is again started in DECRYPT_MODE through constants[2].
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), DrinkAntiPoisonTask.constants[5]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(DrinkAntiPoisonTask.constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        DrinkAntiPoisonTask.constants = new int[6];
        DrinkAntiPoisonTask.constants[0] = 0;
        DrinkAntiPoisonTask.constants[1] = " ".length();
        DrinkAntiPoisonTask.constants[2] = "  ".length();
        DrinkAntiPoisonTask.constants[3] = "   ".length();
        DrinkAntiPoisonTask.constants[4] = 0x66 ^ 0x62;
        DrinkAntiPoisonTask.constants[5] = 8;
    }

    // XOR-decodes a Base64 string with a repeating key
    private static String decrypt(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decoded = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = DrinkAntiPoisonTask.constants[0];
        final char[] chars;
        final int length = (chars = encoded.toCharArray()).length;
        int index = DrinkAntiPoisonTask.constants[0];
        while (isLessThan(index, length)) {
            final char current = chars[index];
            decoded.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            "".length();
            // Both guards compare constant lengths (1 <= 0 and 2 == -1) and are always false, so
            // each pass advances index by exactly one.
            if (" ".length() <= 0) {
                return null;
            }
            ++index;
            "".length();
            if ("  ".length() == -" ".length()) {
                return null;
            }
            continue;
        }
        return String.valueOf(decoded);
    }
}
