// Stand-in of the game client: the local player's bank.
package net.unethicalite.api.items;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class Bank {
    public enum WithdrawMode {
        ITEM
    }

    public static boolean isOpen() {
        return Static.getClient().bankOpen;
    }

    // Moves the item from the open bank to the inventory
    public static void withdrawAll(int id, WithdrawMode mode) {
        Client client = Static.getClient();
        if (!client.bankOpen) {
            return;
        }
        client.bank.stream().filter(item -> item.getId() == id).findFirst().ifPresent(item -> {
            client.bank.remove(item);
            client.inventory.add(item);
            client.did("withdraw " + item.getName());
        });
    }
}
