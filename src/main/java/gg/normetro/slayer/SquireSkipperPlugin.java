package gg.normetro.slayer;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.slayer.overlay.SkipperOverlay;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.ChatMessageType;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.util.Text;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Equipment;

import org.pf4j.Extension;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.skipper.slayer.task.AttackTask;
import app.skipper.slayer.task.CheckSlayerTask;
import app.skipper.slayer.task.CombatTarget;
import app.skipper.slayer.task.DrinkAntiPoisonTask;
import app.skipper.slayer.task.DrinkStaminaTask;
import app.skipper.slayer.task.EatFoodTask;
import app.skipper.slayer.task.FixBossTask;
import app.skipper.slayer.task.GetNewTask;
import app.skipper.slayer.task.HuntingTask;
import app.skipper.slayer.task.KillBlowTask;
import app.skipper.slayer.task.RefillTask;
import app.skipper.slayer.task.RestoreFromPoolTask;
import app.skipper.slayer.task.TraverseToTurael;

@SquireUtil
@Extension
@PluginDescriptor(
        name = "Acme Turael Skipper",
        enabledByDefault = false,
        tags = { "slayer", "task", "hunting" }
)
public class SquireSkipperPlugin extends SquirePlugin {

    @Provides
    SquireSkipperConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireSkipperConfig.class);
    }

    @Getter
    @Inject
    private SquireSkipperConfig config;

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (event.getType() != ChatMessageType.SPAM && event.getType() != ChatMessageType.GAMEMESSAGE) {
            return;
        }

        String msg = Text.removeTags(event.getMessage());

        if (msg.contains(strings[0])) {
            setCurrentTask(null);
            setPending(true);
            setSkipCount(0);
        }

        if (msg.contains(strings[1])) {
            setPending(true);
            setCurrentTask(null);
            setSkipCount(0);
            streak++;
        }

        Matcher matcher = messagePattern.matcher(msg);
        if (matcher.find()) {
            CombatTarget target = CombatTarget.fromName(matcher.group(strings[2]));
            if (target == null) {
                setSkipAvailable(true);
                setPending(true);
                setCurrentTask(null);
                setSkipCount(0);
                return;
            }
            setSkipAvailable(false);
            setSkipCount(Integer.parseInt(matcher.group(strings[3])));
            setCurrentTask(target);
        }
    }

    @Inject
    private SkipperOverlay overlay;

    @Inject
    private OverlayManager overlayManager;

    // Message texts, decoded once when the class loads
    private static final String[] strings = loadStrings();

    private static final Pattern messagePattern = Pattern.compile(strings[5]);

    @Getter
    private Instant started;
    @Getter
    @Setter
    private boolean hasTask;
    @Getter
    @Setter
    private boolean pending;
    @Getter
    @Setter
    private CombatTarget currentTask;
    @Getter
    @Setter
    private int skipCount;
    @Getter
    @Setter
    private boolean skipAvailable;
    @Setter
    @Getter
    private int streak;
    @Getter
    @Setter
    private int weaponId;
    @Setter
    @Getter
    private int taskCount;
    @Setter @Getter
    private boolean skipped;

    private static final Logger log = LoggerFactory.getLogger(SquireSkipperPlugin.class);

    protected Class<?>[] tasks()
    {
        return new Class<?>[]{
                EatFoodTask.class,
                CheckSlayerTask.class,
                GetNewTask.class,
                RefillTask.class,
                AttackTask.class,
                KillBlowTask.class,
                DrinkAntiPoisonTask.class,
                DrinkStaminaTask.class,
                TraverseToTurael.class,
                HuntingTask.class,
                RestoreFromPoolTask.class,
                FixBossTask.class,
        };
    }
    
    public static String dropTail(String s, int length) {
        return s.substring(0, s.length() - length);
    }

    public static String dropLastChar(String str) {
        return dropTail(str, 1);
    }

    private static String[] loadStrings() {
        String[] values = new String[6];
        values[0] = decryptDes("", "");
        values[1] = decryptDes("", "");
        values[2] = decryptAes("", "");
        values[3] = decryptDes("", "");
        values[4] = decryptAes("", "");
        values[5] = xorDecode("", "");
        return values;
    }

    private static String decryptDes(String cipherText, String secretKey) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), 8
            ), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(String cipherText, String secretKey) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedCode = new StringBuilder();
        char[] key_Arr = key.toCharArray();
        int x = 0;
        char[] sub_Str = data.toCharArray();
        int y = sub_Str.length;
        for (int i = 0; i < y; i++) {
            char sub_Letter = sub_Str[i];
            char key_Char = key_Arr[x % key_Arr.length];
            char decryptedChar = (char) (sub_Letter ^ key_Char);
            decryptedCode.append(decryptedChar);
            x++;
        }
        return String.valueOf(decryptedCode);
    }

    public boolean isNineMod10(int count) {
        return count % 10 == 9;
    }

    // Records the count; true when the next task would be a tenth one
    public boolean updateTask(int taskCount) {
        setTaskCount(taskCount);
        return isNineMod10(taskCount);
    }

    @Override
    protected void onStart() {

        System.out.println(strings[4]);
        this.currentTask = null;
        this.started = Instant.now();
        skipAvailable = false;
        overlayManager.add(overlay);
        setStreak(0);
        setHasTask(false);
        setSkipped(false);
        Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
        setWeaponId(weapon == null ? -1 : weapon.getId());

        System.out.println(isNineMod10(393));
    }

    @Override
    protected void onStop() {
        setStreak(0);
        setHasTask(false);
        overlayManager.remove(overlay);
    }
}
