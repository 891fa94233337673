/*
 * Answers the xpinfo command for players only. An admin with one argument sees that online
 * player's XP. Everyone else sees their own XP plus their bank count against their bank limit. The
 * limit comes from the Bank-Limits entries matched against blxp.limit.<n> permissions, or
 * OP-BankLimit for operators, falling back to Default-BankLimit. The count is read from the
 * plugin's player config at XP-BANKS.<name>.amount.
 */
package net.pririrel.blxp;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class xpInfo implements CommandExecutor,Listener {
    private final blXP plugin;
    static String plimits;
    public xpInfo(blXP plugin) {
            this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
            // Console and other non-player senders get the message and a false return.
            if (!(sender instanceof Player)) {
                    sender.sendMessage(ChatColor.RED + "You must be a player!");
                    return false;
            }
            
        //commands
    	cmd.getName().equalsIgnoreCase("xpinfo");
        
        // Either blxp.info or blxp.admin is enough to use the command.
        if(!((Player) sender).hasPermission("blxp.info") && !((Player) sender).hasPermission("blxp.admin")){
                  ((Player) sender).sendMessage(ChatColor.RED + this.plugin.getConfig().getString("Error-NoPermissions"));
                  return true;
                }
        
    	// Zero arguments means "myself", one means a target; anything more is a syntax error.
    	if(args.length > 1){
            sender.sendMessage(ChatColor.RED + this.plugin.getConfig().getString("Error-XPInfo-Syntax"));
    		return true;
    	}

    	//if admin check target
    	if (((Player) sender).hasPermission("blxp.admin") && args.length == 1){
    		if (Bukkit.getServer().getPlayer(args[0]) == null)
    		{
    	    sender.sendMessage(ChatColor.RED + this.plugin.getConfig().getString("Error-Player-Offline"));
    		return true;
    		}
    		xpFix TXP = new xpFix(Bukkit.getPlayer(args[0]));
          	int TargetXP = TXP.getCurrentExp();
          	int argXP = TargetXP;
    		sender.sendMessage(ChatColor.GREEN + Bukkit.getServer().getPlayer(args[0]).getName() + " has " + argXP + " XP.");
    		return true;
    	}
    	
    
    	//Check for how many XP Banks you can place according to the permissions plugin The permission is blxp.limit.NUMBER
         ((Player) sender).recalculatePermissions();
		 List<String> limits = this.plugin.getConfig().getStringList("Bank-Limits");
     	 // Entries are tested in list order, so the last matching permission wins: with [3, 5] and
     	 // both permissions the limit is 5. A non-numeric entry makes Integer.parseInt throw.
     	 for(String banklimit : limits)
     	 {
		 if (((Player) sender).isOp()){plimits = this.plugin.getConfig().getString("OP-BankLimit");}
		 if (!((Player) sender).isOp() && ((Player) sender).hasPermission("blxp.limit."+ Integer.parseInt(banklimit))){plimits = banklimit;}
		 }
		 
         //check for how much xp player has
         xpFix expMan = new xpFix(((Player) sender));
      	 int XP = expMan.getCurrentExp();
      	 if (plimits == null){plimits = this.plugin.getConfig().getString("Default-BankLimit");}
		 String limit = this.plugin.getConfig().getString("XP-Bank-Info");
		 // Bukkit's getInt returns 0 when the player has no XP-BANKS entry, so a new player sees 0
		 // banks.
		 String LimitOver = limit.replace("<amount>", Integer.toString(this.plugin.getplConfig().getInt("XP-BANKS." + sender.getName() + ".amount"))).replace("<limit>", plimits);
	   	 sender.sendMessage(ChatColor.GREEN + "You have " + XP + " XP");
      	 sender.sendMessage(ChatColor.GREEN + LimitOver);
         plimits=null;
         return true;
    }
}
