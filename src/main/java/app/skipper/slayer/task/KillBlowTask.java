package app.skipper.slayer.task;

import com.google.inject.Inject;
import com.openosrs.client.game.NPCManager;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Killing Blow",
        blocking = true
)
public class KillBlowTask extends Task {
    private final NPCManager npcManager;

    private final SquireSkipperPlugin plugin;

    private static String[] stringTable;

    private static int[] intConstants;

    static {
        initIntConstants();
        initStrings();
    }

    @Inject
    public KillBlowTask(final SquireSkipperPlugin plugin,
                        final NPCManager npcManager) {
        this.plugin = plugin;
        this.npcManager = npcManager;
    }

    private static boolean isAtMost(int i, int i1) {
        return i <= i1;
    }

    private static void initStrings() {
        stringTable = new String[intConstants[1]];

        stringTable[intConstants[0]] = desDecrypt("", "");

    }

    private static boolean isNonPositive(int i) {
        return i <= 0;
    }

    private static void initIntConstants() {
        intConstants = new int[7];
        intConstants[0] = (0x8F ^ 0xB7) & ~(0x36 ^ 0xF) & (0x62 ^ 0x14 ^ (0x2B ^ 0x4D) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = -(0x19 ^ 0x1d) & (~0x4050 & 0x5a7b);
        intConstants[3] = -" ".length();
        intConstants[4] = 0x13 ^ 0x17;
        intConstants[5] = 0x64 ^ 0x4a ^ (0x87 ^ 0xa1);
        intConstants[6] = "  ".length();
    }

    private static boolean isNotSame(Object o, Object o1) {
        return o != o1;
    }

    @Override
    public boolean run() {
        if (isNull(Players.getLocal().getInteracting())) {
            return intConstants[0] != 0;
        }
        if (isNotSame(plugin.getCurrentTask(), CombatTarget.LIZARDS)) {
            return intConstants[0] != 0;
        }
        final var npcs = NPCs.getAll(n -> isSame(n.getInteracting(), Players.getLocal()) && n.hasAction(stringTable[intConstants[0]]) && isAtMost(n.getWorldLocation().distanceTo(Players.getLocal()), intConstants[4]));
        final var item = Inventory.getFirst(intConstants[2]);
        if (!npcs.isEmpty()) {
            for (final var npc : npcs) {
                final var health = this.estimateHealth(npc);
                if (isGreater(health, intConstants[3]) && isAtMost(health, intConstants[1])) {
                    System.out.println(health);
                    if (isNotNull(item) && isSame(Players.getLocal().getInteracting(), npc)) {
                        item.useOn(npc);
                        sleep(intConstants[4]);
                        return intConstants[1] != 0;
                    }
                }
            }
        }

        return intConstants[0] != 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }

    private int estimateHealth(NPC npc) {
        if (isNull(npc) || isNull(npc.getName())) {
            return intConstants[3];
        }

        final var healthScale = npc.getHealthScale();
        final var healthRatio = npc.getHealthRatio();
        final var baseHealth = this.npcManager.getHealth(npc.getId());

        if (isNonNegative(healthRatio) && !isNonPositive(healthScale)) {
            return (int) (baseHealth * healthRatio / healthScale + 0.5f);
        } else {
            return intConstants[3];
        }
    }

    private static String desDecrypt(String string, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[5]),
                    "DES");
            Cipher decryptCipher = Cipher.getInstance("DES");
            decryptCipher.init(intConstants[6], keySpec);
            return new String(decryptCipher.doFinal(Base64.getDecoder()
                    .decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isGreater(int i, int i1) {
        return i > i1;
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

}
