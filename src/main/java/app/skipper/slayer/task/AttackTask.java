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

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Attacking")
public class AttackTask extends Task {

    private final SquireSkipperConfig config;
    private final SquireSkipperPlugin plugin;

    @Inject
    public AttackTask(SquireSkipperPlugin plugin, SquireSkipperConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    @Override
    public boolean run() {
        // Do nothing while the player is already interacting with something
        if (Players.getLocal().getInteracting() != null)
            return false;
        if (isSame(plugin.getCurrentTask(), CombatTarget.MINOTAURS)) {
            if (Dialog.isOpen() && Dialog.getName().contains(strings[0]) && Dialog.canContinue()) {
                System.out.println(strings[1]);
                Dialog.continueSpace();
                return true;
            } else if (Dialog.hasOption(s -> s.contains(strings[19]))) {
                Dialog.chooseOption(s -> s.contains(strings[18]));
                return true;
            } else if (Dialog.hasOption(s -> s.contains(strings[17]))) {
                Dialog.chooseOption(s -> s.contains(strings[16]));
                return true;
            } else if (Dialog.hasOption(s -> s.contains(strings[15]))) {
                Dialog.chooseOption(s -> s.contains(strings[14]));
                return true;
            }
        }

        if (Inventory.contains(strings[2])) {
            Inventory.getFirst(strings[3]).interact(strings[4]);
            return true;
        }

        if (plugin.isIdle()) return false;

        if (!Movement.shouldWalk()) return false;

        CombatTarget currentTask = plugin.getCurrentTask();
        if (isNull(currentTask)) return false;
        if (isAtLeast(Movement.getRunEnergy(), 15) && !Movement.isRunEnabled()) {
            Movement.toggleRun();
            return true;
        }

        if (!currentTask.isLootEnabled()) {
            boolean acted = false;
            for (Integer lootId : currentTask.getLootIds()) {
                if (Inventory.contains(lootId)) {
                    Item lootItem = Inventory.getFirst(lootId);
                    if (!lootItem.hasAction(strings[10]) && !lootItem.hasAction(strings[11])) continue;

                    lootItem.interact(strings[12], strings[13]);
                    acted = true;
                }
            }
            if (acted) return true;
        }

        NPC npc = Combat.getAttackableNPC(candidate -> {
            if (!candidate.getName().toLowerCase().contains(currentTask.getNpcName().toLowerCase()) || candidate.isDead())
                return false;
            return true;
        });

        if (isNull(npc) && isPlayerInTask(currentTask)) {
            Log.info(strings[5]);
            return false;
        } else if (isNull(npc) && !isPlayerInTask(currentTask)) {
            Log.info(strings[6]);
            if (Movement.shouldWalk())
                Movement.walkTo(currentTask.getArea().getCenter());
            return true;
        } else if (!isLessThan(Players.getLocal().getWorldLocation().distanceTo(currentTask.getArea().getCenter()), 25) || isNotNull(npc) && !Reachable.isInteractable(npc)) {
            Log.info(strings[7]);
            if (Movement.shouldWalk())
                Movement.walkTo(currentTask.getArea().getCenter());
            return true;
        }

        plugin.updateTask(plugin.getTaskCount());
        Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
        if (isNotNull(weapon) && isNotEqual(weapon.getId(), plugin.getWeaponId()) && Inventory.contains(plugin.getWeaponId())) {
            System.out.println(plugin.getWeaponId());
            Inventory.getFirst(plugin.getWeaponId()).interact(strings[8]);
            plugin.setSkipped(false);
            return true;
        }
        if (isNull(npc)) return false;

        npc.interact(strings[9]);
        return true;
    }

    public boolean isPlayerInTask(CombatTarget target) {
        return target.getArea().contains(Players.getLocal());
    }

    // Decodes a string constant with DES, keyed by the first 8 bytes of the key's digest
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static String[] strings;

    // Decodes a string constant, keyed by the full digest of the key
    private static String decryptDesDigest(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string constant and XORs it with the repeated key
    private static String xorDecode(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : input.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return decoded.toString();
    }
    private static void initStrings() {
        strings = new String[20];
        strings[0] = decryptDes("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decryptDesDigest("", "");
        strings[3] = decryptDes("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decryptDesDigest("", "");
        strings[6] = xorDecode("", "");
        strings[7] = decryptDes("", "");
        strings[8] = decryptDesDigest("", "");
        strings[9] = xorDecode("", "");
        strings[10] = decryptDesDigest("", "");
        strings[11] = decryptDes("", "");
        strings[12] = decryptDesDigest("", "");
        strings[13] = decryptDes("", "");
        strings[14] = decryptDes("", "");
        strings[15] = decryptDes("", "");
        strings[16] = decryptDesDigest("", "");
        strings[17] = decryptDes("", "");
        strings[18] = decryptDes("", "");
        strings[19] = decryptDesDigest("", "");
    }

    static {
        initStrings();
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    private static boolean isSame(Object object, Object object2) {
        return object == object2;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNotEqual(int n, int n2) {
        return n != n2;
    }
}
