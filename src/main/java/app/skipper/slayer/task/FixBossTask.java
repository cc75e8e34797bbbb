/*
 * Answers open game dialogs. If no dialog is open, run returns false and does nothing. Otherwise
 * the dialog text is checked against two stored strings; on a match it logs and presses continue.
 * If neither matches and an enter-input prompt is open, it fills in constants[5] as the amount.
 * The static block must fill constants before strings, because the string table's size, its slot
 * indices and the decoding helpers all read constants.
 */
package app.skipper.slayer.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Fix Boss Task Thing", priority = 10, blocking = true)
public class FixBossTask extends Task {

    /**
     * Holds the decoded texts. run reads slots 0 to 4: the match texts and the log messages. Its
     * length comes from constants[5].
     */
    private static String[] strings;
    /**
     * Shared number table read by run, the decoders and initStrings. It is filled once in the
     * static block before anything else touches it.
     */
    private static int[] constants;

    @Inject
    public FixBossTask() {
    }

    @Override
    public boolean run() {
        // Handle dialog responses
        if (constants[0] == (Dialog.isOpen() ? constants[1] : constants[0])) {
            return false;
        }
        // The checks run in order and the first match wins, so the input prompt is only handled
        // when neither text is present.
        if (constants[1] == (Dialog.getText().contains(strings[0]) ? constants[1] : constants[0])) {
            Log.info(strings[1]);
            Dialog.continueSpace();
            return true;
        }
        if (constants[1] == (Dialog.getText().contains(strings[2]) ? constants[1] : constants[0])) {
            Log.info(strings[3]);
            Dialog.continueSpace();
            return true;
        }
        if (constants[1] == (Dialog.isEnterInputOpen() ? constants[1] : constants[0])) {
            Log.info(strings[4]);
            // This is the same constants[5] that sizes the strings table.
            Dialog.enterAmount(constants[5]);
            return true;
        }

        return false;
    }

    private static boolean isLessThan(int n, int limit) {
        return n < limit;
    }

    /**
     * Hashes the key's UTF-8 bytes and uses the whole digest as the secret key. It Base64-decodes
     * the input and decrypts it in cipher mode constants[2]. Any exception is printed and null is
     * returned, leaving that strings slot null.
     */
    private static String decryptFullKey(String encoded, String key) {
        String result = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], secretKeySpec);
            result = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    private static String decryptDes(String encoded, String key) {
        String result = null;
        try {
            // Arrays.copyOf trims or zero-pads the digest to constants[6] bytes, so the key fits
            // the fixed length DES requires.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            result = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * Base64-decodes the input to text, then XORs each char with the key char at keyIndex modulo
     * the key length, cycling the key. For example, with key "ab", input chars 0, 1 and 2 use a, b
     * and a.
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
            if (-(0xA5 ^ 0xA1) < 0) continue;
            return null;
        }
        return String.valueOf(stringBuilder);
    }

    /**
     * Sizes the table and picks every slot from constants, so it must run after initConstants.
     */
    private static void initStrings() {
        strings = new String[constants[5]];
        strings[constants[0]] = FixBossTask.decryptXor("", "");
        strings[constants[1]] = FixBossTask.decryptDes("", "");
        strings[constants[2]] = FixBossTask.decryptDes("", "");
        strings[constants[3]] = FixBossTask.decryptFullKey("", "");
        strings[constants[4]] = FixBossTask.decryptDes("", "");
    }

    static {
        FixBossTask.initConstants();
        FixBossTask.initStrings();
    }

    private static void initConstants() {
        // Seven slots; indices 0 to 6 are all read elsewhere in the class.
        constants = new int[7];
        FixBossTask.constants[0] = (0xF1 ^ 0x94) & ~(0xA6 ^ 0xC3);
        FixBossTask.constants[1] = " ".length();
        FixBossTask.constants[2] = "  ".length();
        FixBossTask.constants[3] = "   ".length();
        FixBossTask.constants[4] = 95 + 84 - 61 + 19 ^ 114 + 24 - 66 + 69;
        FixBossTask.constants[5] = 0x76 ^ 0x52 ^ (0x6a ^ 0x4b);
        FixBossTask.constants[6] = 47 + 125 - 130 + 108 ^ 103 + 154 - 100 + 1;
    }
}
