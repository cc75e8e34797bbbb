package app.skipper.slayer.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperConfig;
import gg.normetro.slayer.SquireSkipperPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.DialogOption;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
        name = "Getting New Task"
)
public class GetNewTask extends Task {

    private final SquireSkipperPlugin plugin;
    private final SquireSkipperConfig config;

    private static int[] intConstants;

    static {
        initIntConstants();
        initStrings();
    }

    @Inject
    public GetNewTask(final SquireSkipperPlugin plugin,
                      final SquireSkipperConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static void initStrings() {
        stringTable = new String[intConstants[6]];

        stringTable[intConstants[0]] = desDecrypt("", "");

        stringTable[intConstants[1]] = desDecrypt("", "");

        stringTable[intConstants[2]] = xorDecode("", "");

        stringTable[intConstants[4]] = xorDecode("", "");

        stringTable[intConstants[5]] = desDecrypt("", "");

    }

    private static String xorDecode(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder newString = new StringBuilder();

        char[] newPassword = string2.toCharArray();

        int x = intConstants[0];

        for (char c : string.toCharArray()) {
            newString.append((char) (c ^ newPassword[x % newPassword.length]));
            "".length();
            ++x;
        }

        return String.valueOf(newString);
    }

    private static void initIntConstants() {
        intConstants = new int[8];
        intConstants[0] = " ".length() & (" ".length() ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = 0x3b ^ 0x2d ^ (0x7f ^ 0x6f);
        intConstants[4] = "   ".length();
        intConstants[5] = 0xB4 ^ 0xB0;
        intConstants[6] = 0x9b ^ 0x9e;
        intConstants[7] = 0x61 ^ 0x7e ^ (0xd7 ^ 0xc0);
    }

    private static String desDecrypt(String string, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[7]),
                    "DES");
            Cipher decryptCipher = Cipher.getInstance("DES");
            decryptCipher.init(intConstants[2], keySpec);
            return new String(decryptCipher.doFinal(Base64.getDecoder()
                    .decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String[] stringTable;

    @Override
    public boolean run() {
        if (plugin.updateTask(plugin.getTaskCount())) {
            plugin.forceStop();
        }
        if (plugin.isBusy()) {
            return intConstants[0] != 0;
        }
        if (Dialog.isOpen() && (Dialog.getText().contains(stringTable[intConstants[0]]) || Dialog.getText().contains(stringTable[intConstants[1]]))) {
            plugin.setPending(intConstants[0] != 0);
            // Stop us from walking to the NPC
            Movement.setDestination(Players.getLocal().getWorldLocation());
            return intConstants[1] != 0;
        }
        if (Dialog.isOpen() && Dialog.getText().contains(stringTable[intConstants[2]])) {
            Dialog.invokeDialog(DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.NPC_CONTINUE, DialogOption.CHAT_OPTION_ONE, DialogOption.PLAYER_CONTINUE, DialogOption.NPC_CONTINUE);
            return intConstants[1] != 0;
        }
        if (isNotNull(plugin.getCurrentTask()) && !plugin.isPending()) {
            return intConstants[0] != 0;
        }
        // Update the task when we are not pending
        plugin.updateTask(plugin.getTaskCount());

        final var turael = NPCs.getNearest(n -> n.hasAction(stringTable[intConstants[5]]));
        if (isNotNull(turael)) {
            turael.interact(stringTable[intConstants[4]]);
            return intConstants[1] != 0;
        }

        return intConstants[0] != 0;
    }

}
