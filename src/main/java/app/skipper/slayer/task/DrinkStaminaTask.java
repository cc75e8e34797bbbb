/*
 * Drinks a stamina-type potion when the config flag sipStam is on. A run skips the drink only when
 * run energy is above 15 and a stamina boost is already active. Otherwise it looks for an
 * inventory item whose name contains strings[1], applies option strings[0] to it and returns true.
 * A missing flag or item returns false.
 */
package app.skipper.slayer.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Drinking Stamina")
public class DrinkStaminaTask extends Task
{
    private final SquireSkipperConfig config;
    private static int[] constants;
    /**
     * Two DES-decoded entries: slot 0 is the option and slot 1 the name fragment.
     */
    private static String[] strings;

    @Override
    public boolean run() {
        if (!this.config.sipStam()) {
            return DrinkStaminaTask.constants[0] != 0;
        }
        // Both conditions must hold to skip. For example, energy 40 with no boost still drinks,
        // and energy 15 with a boost also drinks, since 15 is not above constants[1].
        if (Movement.getRunEnergy() > DrinkStaminaTask.constants[1] && Movement.isStaminaBoosted()) {
            return DrinkStaminaTask.constants[0] != 0;
        }
        // Unlike in the other tasks, the name is not lowercased here, so this match is
        // case-sensitive.
        final Item potion = Inventory.getFirst(item -> item.getName().contains(DrinkStaminaTask.strings[DrinkStaminaTask.constants[2]]));
        if (potion == null) {
            return DrinkStaminaTask.constants[0] != 0;
        }
        potion.interact(DrinkStaminaTask.strings[DrinkStaminaTask.constants[0]]);
        return DrinkStaminaTask.constants[2] != 0;
    }
    
    static {
        DrinkStaminaTask.init();
    }
    
    private static void init() {
        initConstants();
        initStrings();
    }

    private static void initStrings() {
        DrinkStaminaTask.strings = new String[DrinkStaminaTask.constants[3]];
        DrinkStaminaTask.strings[DrinkStaminaTask.constants[0]] = decryptDes("", "");
        DrinkStaminaTask.strings[DrinkStaminaTask.constants[2]] = decryptDes("", "");
    }

    private static void initConstants() {
        DrinkStaminaTask.constants = new int[5];
        DrinkStaminaTask.constants[0] = 0;
        DrinkStaminaTask.constants[1] = 15;
        DrinkStaminaTask.constants[2] = " ".length();
        DrinkStaminaTask.constants[3] = "  ".length();
        DrinkStaminaTask.constants[4] = 8;
    }

    private static String decryptDes(String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), DrinkStaminaTask.constants[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // constants[3] is 2, which is Cipher.DECRYPT_MODE. The digest above was cut to
            // constants[4] = 8 bytes, the size of a DES key.
            cipher.init(DrinkStaminaTask.constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    @Inject
    public DrinkStaminaTask(final SquireSkipperConfig config) {
        this.config = config;
    }
}
