// Stand-in of the game client: the dialog on the game's screen.
package net.unethicalite.api.widgets;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.DialogOption;
import net.unethicalite.client.Static;

public class Dialog {
    public static boolean isOpen() {
        return Static.getClient().dialogText != null;
    }

    public static String getText() {
        return Static.getClient().dialogText;
    }

    public static String getName() {
        return Static.getClient().dialogName;
    }

    public static boolean canContinue() {
        return isOpen() && Static.getClient().dialogOptions.isEmpty();
    }

    public static void continueSpace() {
        answer("continue");
    }

    public static boolean hasOption(Predicate<String> filter) {
        return Static.getClient().dialogOptions.stream().anyMatch(filter);
    }

    public static void chooseOption(Predicate<String> filter) {
        Static.getClient().dialogOptions.stream().filter(filter).findFirst().ifPresent(option -> answer("choose " + option));
    }

    public static void invokeDialog(DialogOption... options) {
        answer("answer " + Arrays.toString(options));
    }

    public static boolean isEnterInputOpen() {
        return Static.getClient().enterInputOpen;
    }

    public static void enterAmount(int amount) {
        Static.getClient().enterInputOpen = false;
        Static.getClient().did("enter " + amount);
    }

    // Any answer closes the dialog
    private static void answer(String answer) {
        // Unlike the live game, where a dialog changes only when the server replies on a later
        // tick, this stub records the answer and closes the dialog at once.
        Client client = Static.getClient();
        client.did(answer);
        client.dialogText = null;
        client.dialogOptions.clear();
    }
}
