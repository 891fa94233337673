package net.pririrel.blxp;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.plugin.RegisteredServiceProvider;

public class SetupSigns implements Listener {
    public blXP plugin;
    public static Economy econ = null;

    public SetupSigns(blXP plugin) {
        this.plugin = plugin;
        setupEconomy();
    }

        //This is vault economy script
    static boolean setupEconomy() {
        if (Bukkit.getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }

    @EventHandler(priority=EventPriority.NORMAL) //Events detects when player creates new sign
    public void SignSetup(SignChangeEvent event) {
        if (!event.getLine(0).equalsIgnoreCase("XP BANK")) { //If sign's first line isn't "XP BANK" it won't fire an event
            return;
        }
        if (event.getLine(0).equalsIgnoreCase("XP BANK") && event.getLine(1).length() < 1) { //If line 2 is empty
            event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-LineEmpty")); //sends a message to player
            event.getBlock().breakNaturally(); //breaks sign
            return;
        }
        if (event.getLine(0).equalsIgnoreCase("XP BANK")) {
            for(int i = 0; i <event.getLine(1).length(); i++){ //Check if there are illegal characters in line 2
                if(!Character.isDigit(event.getLine(1).charAt(i))) { //If there are sends a message and breaks sign
                    event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-IllegalChr"));
                    event.getBlock().breakNaturally();
                    return;
                }
            }
        }
        if (event.getLine(0).equalsIgnoreCase("XP BANK") && event.getPlayer().getTotalExperience() < Long.parseLong(event.getLine(1))) {
            event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoXP")); //If player doesn't have enough xp
            event.getBlock().breakNaturally(); //sends a message and breaks sign
            return;
        }
        if (plugin.getConfig().getInt("Bank-Cost") > 0 && event.getLine(0).equalsIgnoreCase("XP BANK") && (econ == null || econ.getBalance(event.getPlayer().getName()) < plugin.getConfig().getInt("Bank-Cost"))) {
            event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoMoney")); //If player doesn't have enough money
            event.getBlock().breakNaturally(); //sends a message and breaks sign
            return;
        }
        if (event.getLine(0).equalsIgnoreCase("XP BANK") && plugin.getplConfig().getInt("XP-BANKS." + event.getPlayer().getName() + ".status") == 1) { //If player has already bank
            event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-Bank-Limit")); //sends a message and breaks sign
            event.getBlock().breakNaturally();
            return;
        }
        if (event.getLine(0).equalsIgnoreCase("XP BANK") && event.getPlayer().getTotalExperience() > Integer.parseInt(event.getLine(1)) || event.getPlayer().getTotalExperience() == Long.parseLong(event.getLine(1))) {
            String savexp = event.getLine(1);
            event.setLine(1, event.getPlayer().getName()); //Player name to line second
            event.setLine(2, savexp); //XP amount to third line
            int exptakas = event.getPlayer().getTotalExperience(); //Get user experience
            if (!event.getLine(3).matches("[0-9]+")) { //If line 4 is not a plain number
                event.setLine(3, savexp); //Add here amount of xp as reminder
            }
            event.getBlock().removeMetadata("kaboom", plugin); //Clear the mark of a bank an explosion destroyed here before
            event.getPlayer().sendMessage(ChatColor.GREEN + plugin.getConfig().getString("Bank-Created")); //Message that bank has been set success
            plugin.getplConfig().set("XP-BANKS." + event.getPlayer().getName() + ".status", 1); //Status config update, marks that player has a bank
            plugin.saveplConfig(); //Saves config
            if (plugin.getConfig().getInt("Bank-Cost") > 0) { //If banks are paid
                String xpcost = plugin.getConfig().getString("Msg-Cost"); //Get message from language-> config
                String BankCost = xpcost.replace("<amount>", plugin.getConfig().getString("Bank-Cost")); //Replace amount with real value from config
                econ.withdrawPlayer(event.getPlayer().getName(), plugin.getConfig().getInt("Bank-Cost")); //Withdraw money from player account
                event.getPlayer().sendMessage(ChatColor.GREEN + BankCost); //Send message mentioning price
            }
            event.getPlayer().setLevel(0); //Set user level 0
            event.getPlayer().setExp(0); //Set user exp progress 0
            event.getPlayer().setTotalExperience(0); //Set user experience 0
            event.getPlayer().giveExp(exptakas - Integer.parseInt(event.getLine(2))); //This code will reset all xp ammount exept the banked amount.
        } else {
            return;
        }
    }
//
// BREAK EVENT
//
    @EventHandler(priority=EventPriority.NORMAL)
    public void SignBreak(BlockBreakEvent event) {
        if (event.getBlock().getType().toString().startsWith("SIGN") || event.getBlock().getType().toString().startsWith("WALL_SIGN")) {
            Sign sign = (Sign) event.getBlock().getState();
            if (sign.getLine(0).equalsIgnoreCase("XP BANK") && !sign.getLine(1).equalsIgnoreCase(event.getPlayer().getName()) && !event.getPlayer().hasPermission("blxp.admin") && !event.getPlayer().hasPermission("blxp.break")) {
                event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-CantBreak"));
                event.setCancelled(true);
                return;
            } else if (sign.getLine(0).equalsIgnoreCase("XP BANK") && Bukkit.getServer().getPlayerExact(sign.getLine(1)) != null) {
                Player target = plugin.getServer().getPlayerExact(sign.getLine(1));
                target.giveExp(Integer.parseInt(sign.getLine(2)));
                String xpRemove = plugin.getConfig().getString("XP-Bank-Removed"); //Get message from language-> config
                String BankRemoved = xpRemove.replace("<target>", target.getName()); //Replace <target> with bank owner's name
                event.getPlayer().sendMessage(ChatColor.GREEN + BankRemoved);
                String XpRefund = plugin.getConfig().getString("XP-Bank-Refund"); //Get message from language->config
                String XpRefu = XpRefund.replace("<player>", event.getPlayer().getName()).replace("<amount>", sign.getLine(2)); //Replace <amount> with real value from config
                target.sendMessage(ChatColor.GREEN + XpRefu);
                if (plugin.getConfig().getBoolean("Broadcast-Bank-Destroy") && !event.getPlayer().getName().equals(sign.getLine(1))) { //If enabled
                    String broadcast = plugin.getConfig().getString("Broadcast-Destroy");
                    String broadcastdestroy = broadcast.replace("<target>", target.getName()).replace("<player>", event.getPlayer().getName());
                    Bukkit.broadcastMessage(ChatColor.LIGHT_PURPLE + broadcastdestroy);
                }
                plugin.getplConfig().set("XP-BANKS." + target.getName(), null);
                plugin.saveplConfig();
                return;
            } else if (sign.getLine(0).equalsIgnoreCase("XP BANK") && Bukkit.getServer().getPlayerExact(sign.getLine(1)) == null) {
                event.getPlayer().sendMessage(ChatColor.GREEN + "You have removed " + sign.getLine(1) + "XP Bank.");
                if (plugin.getplConfig().getString("XP-RESTORE." + sign.getLine(1)) != null) {
                    plugin.getplConfig().set("XP-BANKS." + sign.getLine(1), null);
                    plugin.getplConfig().set("XP-RESTORE." + sign.getLine(1),  plugin.getplConfig().getInt("XP-RESTORE." + sign.getLine(1)) + Integer.parseInt(sign.getLine(2)));
                    plugin.saveplConfig(); //Saves Config
                    return;
                } else {
                    plugin.getplConfig().set("XP-BANKS." + sign.getLine(1), null);
                    plugin.getplConfig().set("XP-RESTORE." + sign.getLine(1), Integer.parseInt(sign.getLine(2)));
                    plugin.saveplConfig(); //Saves Config
                    return;
                }
            }
        }
    }

    }
