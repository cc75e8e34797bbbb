/*
 * Eats the configured food once health falls to the configured threshold. A run requires
 * config.foodID() in the inventory and current health at or below config.eatHP(). It then applies
 * option strings[0] to the first matching item and returns true; if either check fails, it returns
 * false.
 */
package app.skipper.slayer.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating", blocking = true)
public class EatFoodTask extends Task
{
    private static int[] constants;
    private final SquireSkipperConfig config;
    private static String[] strings;

    @Override
    public boolean run() {
        if (!Inventory.contains(this.config.foodID())) {
            return EatFoodTask.constants[1] != 0;
        }
        // Only a strictly greater health value skips, so health exactly equal to eatHP still eats.
        if (Combat.getCurrentHealth() > this.config.eatHP()) {
            return EatFoodTask.constants[1] != 0;
        }
        Inventory.getFirst(this.config.foodID()).interact(EatFoodTask.strings[EatFoodTask.constants[1]]);
        return EatFoodTask.constants[0] != 0;
    }
    
    @Inject
    public EatFoodTask(final SquireSkipperConfig config) {
        this.config = config;
    }
    
    static {
        EatFoodTask.init();
    }
    
    private static void init() {
        initConstants();
        initStrings();
    }
    
    private static void initStrings() {
        // constants[0] is 1, which gives one slot, for the eat option.
        EatFoodTask.strings = new String[EatFoodTask.constants[0]];
        EatFoodTask.strings[EatFoodTask.constants[1]] = decryptBlowfish("", "");
    }
    
    private static void initConstants() {
        EatFoodTask.constants = new int[3];
        EatFoodTask.constants[0] = " ".length();
        // This evaluates to (177 ^ 161) & ~(180 ^ 167) = 16 & -20 = 0. Index 1 is therefore both
        // the string slot and the false return value.
        EatFoodTask.constants[1] = (89 + 110 - 157 + 135 ^ 150 + 8 - 41 + 44) & (160 + 33 - 118 + 105 ^ 28 + 41 + 81 + 17 ^ -" ".length());
        EatFoodTask.constants[2] = "  ".length();
    }
    
    private static String decryptBlowfish(String encoded, final String key) {
        try {
            // The whole digest is used as the Blowfish key, and decryption runs in mode
            // constants[2] = 2 (DECRYPT_MODE). Any exception is printed and returns null.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(EatFoodTask.constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
