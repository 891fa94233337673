package net.milkbowl.vault.economy;

/** Stand-in for Vault's Economy: players' balances. */
public interface Economy {
    double getBalance(String playerName);

    void withdrawPlayer(String playerName, double amount);
}
