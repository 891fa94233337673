package net.pririrel.blxp;

import java.util.List;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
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

	public SetupSigns(blXP plugin) {
		this.plugin = plugin;
		// The result is ignored; if Vault or an Economy provider is missing, econ stays null and
		// the cost check in SignSetup treats the player as lacking money.
		setupEconomy();
	}
	/**
	 * Static, so one economy provider is shared by every instance and by any code reading
	 * SetupSigns.econ.
	 */
	public static Economy econ = null;
    /**
     * Holds the resolved bank limit during one sign placement; it is set to null before each
     * resolution so a previous player's value cannot leak in.
     */
    static String plimits;
	   /**
	    * Returns false when the Vault plugin is not loaded or no Economy registration exists;
	    * otherwise it stores the provider and reports whether it is non-null.
	    */
	   static boolean setupEconomy()
	    {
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
	
	/**
	 * Used only for the creation and destruction lines written when LogtoConsole is true.
	 */
	Logger log = Logger.getLogger("Minecraft");
	@SuppressWarnings("static-access")
	@EventHandler(priority = EventPriority.NORMAL)
	public void SignSetup(SignChangeEvent event) {   
			// Built before the first-line test, so it is created for every sign edit, not just
			// banks.
			xpFix XPown = new xpFix(event.getPlayer());
			//Check for XP Bank name on first line of sign
			if (!event.getLine(0).equalsIgnoreCase("XP BANK")) {
		    return;
		    }
	   	    //Check for any nearby signs when placing XP Bank so you can't place several close to each other.
	        Location loc = event.getPlayer().getLocation();
		    // Scans a cube around the player's position, not the sign's. With radius 2 and x =
		    // 10.5 the loop covers x = 8 to 12, and likewise for y and z. The radius is re-read
		    // from config on each loop test.
		    for(int cx = (int)(loc.getX() - plugin.getConfig().getInt("SignCheck-Radius")); cx <= loc.getX() + plugin.getConfig().getInt("SignCheck-Radius"); cx++) {
		        for(int cy = (int)(loc.getY() - plugin.getConfig().getInt("SignCheck-Radius")); cy <= loc.getY() + plugin.getConfig().getInt("SignCheck-Radius"); cy++) {
		            for(int cz = (int)(loc.getZ() - plugin.getConfig().getInt("SignCheck-Radius")); cz <= loc.getZ() + plugin.getConfig().getInt("SignCheck-Radius"); cz++) {
		                Block b = loc.getWorld().getBlockAt(cx, cy, cz);
		         	// Blocks with type id 63 or 68 are read as Sign states. The scan always runs,
		         	// but it only rejects when Check-SignRadius is true and a sign there already
		         	// reads "XP Bank".
		         	if(b.getTypeId() == 63 || b.getTypeId() == 68)    
			        {
			        Sign sign = (Sign) b.getState();
			        if (plugin.getConfig().getBoolean("Check-SignRadius") && sign.getLine(0).equalsIgnoreCase("XP Bank"))
			        	{
			            event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-SignNear"));
			        	// breakNaturally removes the new sign and drops it as an item; every
			        	// rejection below uses the same pattern.
			        	event.getBlock().breakNaturally();
			        	return;
			        	}
			        }
		            }
		        }
		    }
		    //Check for player perms to build an XP Bank
		    if (event.getLine(0).equalsIgnoreCase("XP BANK") && !event.getPlayer().hasPermission("blxp.use"))
		    	{
		        event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoPermissions"));
		        event.getBlock().breakNaturally();
		    	return;
		    	}
		    //Check if line 2 on the sign is empty when placing the XP Bank to prevent creation without amount of XP
		    if (event.getLine(0).equalsIgnoreCase("XP BANK") && event.getLine(1).length() < 1)
		    	{
		    	event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-LineEmpty"));
		        event.getBlock().breakNaturally();
		    	return;
		    	}
		    //Stop creating XP Banks when the amount of XP in them is not a plain number, checks through each character
		    if (event.getLine(0).equalsIgnoreCase("XP BANK")) {
				  // Every character must be a digit, so "-5", "1 0" and "+5" are rejected. The
				  // parseInt step then rejects values too large for an int, such as "99999999999".
				  for (int i=0;i<event.getLine(1).length();i++){
			            if(!Character.isDigit(event.getLine(1).charAt(i))) 
			            	{
			            	event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-IllegalChr"));
			            	event.getBlock().breakNaturally();
			            	return;
			            	}
				  }
				  try {
					  Integer.parseInt(event.getLine(1));
				  } catch (NumberFormatException e) {
					  event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-IllegalChr"));
					  event.getBlock().breakNaturally();
					  return;
				  }
		    }
		    //Check for amount of XP in line 2 of the sign when placing the XP Bank
		    if (event.getLine(0).equalsIgnoreCase("XP BANK") && ((XPown.getCurrentExp() < Long.parseLong(event.getLine(1))) && (XPown.getCurrentExp() != Long.parseLong(event.getLine(1)))))
		    	{
		        event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoXP"));
		        event.getBlock().breakNaturally();
		    	return;
		    	}
		    //Check for balance when set bank cost is larger than 0
		    if (plugin.getConfig().getInt("Bank-Cost") > 0)
		    {
		    // With Bank-Cost 50, a balance of 49 is rejected, and so is any player when no economy
		    // was found.
		    if (event.getLine(0).equalsIgnoreCase("XP BANK") && (econ == null || econ.getBalance(event.getPlayer().getName()) < plugin.getConfig().getInt("Bank-Cost")))
		    	{
		        event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-NoMoney"));
		        event.getBlock().breakNaturally();
		    	return;
		    	}
			 }
		    //Check for how many XP Banks this player can place according to the permissions plugin The permission is blxp.limit.NUMBER
		     plimits = null;
			 List<String> limits = plugin.getConfig().getStringList("Bank-Limits");
		     for(String banklimit : limits)
		     {
		     if (event.getPlayer().isOp()){plimits = plugin.getConfig().getString("OP-BankLimit");}
		     // Same resolution as the xpinfo command: the last matching blxp.limit.<n> wins, and
		     // operators get OP-BankLimit on every pass. A non-numeric entry throws.
		     if (!event.getPlayer().isOp() && event.getPlayer().hasPermission("blxp.limit."+ Integer.parseInt(banklimit))){plimits = banklimit;}
		     }
		     if (plimits == null){plimits = plugin.getConfig().getString("Default-BankLimit");}
		     // One below the limit, so the comparison means "already at or over the limit". With
		     // limit 3, an existing count of 3 gives 2 < 3 and is rejected, while 2 gives 2 < 2
		     // and is allowed.
		     int limit = Integer.parseInt(plimits) - 1;
		     if ((event.getLine(0).equalsIgnoreCase("XP BANK") && limit < plugin.getplConfig().getInt("XP-BANKS." + event.getPlayer().getName() + ".amount")))
		     {
		    	 String BankLimit = plugin.getConfig().getString("Error-Bank-Limit");
		    	 // Here <amount> is filled with the limit, not the player's current count.
		    	 String LimitOver = BankLimit.replace("<amount>", plimits);
	        	 event.getPlayer().sendMessage(ChatColor.RED + LimitOver);
		         event.getBlock().breakNaturally();
		         plimits=null;
		     	 return;
		     }
		    //If you actually got everything neeeded now you can create the xp Bank
		    if ((event.getLine(0).equalsIgnoreCase("XP BANK") && (XPown.getCurrentExp() == Long.parseLong(event.getLine(1))) || (XPown.getCurrentExp() > Integer.parseInt(event.getLine(1)))))
		    {
		    	//save the XP before resetting the line 2 on sign
		        String savexp = event.getLine(1);  
		        event.setLine(0, event.getLine(0).trim()); //remove white spaces
		        // The owner name written here is what SignBreak compares against the breaker and
		        // uses to find the refund target.
		        event.setLine(1, event.getPlayer().getName()); //set name on line 2
		        event.setLine(2, savexp); //set xp amount on line 3
		        if (!event.getLine(3).matches("[0-9]+"))
		       {
		        event.setLine(3, savexp); //set xp amount on line 4
		       }
		        event.getBlock().removeMetadata("kaboom", plugin); //clear the mark of a bank an explosion destroyed here before
		        event.getPlayer().sendMessage(ChatColor.GREEN + plugin.getConfig().getString("Bank-Created"));
		        // Reads the current count, marks the status as 1 and stores count + 1, then saves
		        // the player config to disk.
		        int amount = (plugin.getplConfig().getInt("XP-BANKS." + event.getPlayer().getName() + ".amount"));
		        plugin.getplConfig().set("XP-BANKS." + event.getPlayer().getName() + ".status", 1);
		        plugin.getplConfig().set("XP-BANKS." + event.getPlayer().getName() + ".amount", amount+1);
		        plugin.saveplConfig();
		        if (plugin.getConfig().getBoolean("LogtoConsole")) { 
	        	log.info("[blXP] " + event.getPlayer().getName() + " created XP Bank at (" + event.getBlock().getWorld().getName() + ") - X: " + event.getBlock().getX() + " - Y: " + event.getBlock().getY() + " - Z: " + event.getBlock().getZ());
	        	}
		        if (plugin.getConfig().getInt("Bank-Cost") > 0) {
		        String xpcost = plugin.getConfig().getString("Msg-Cost");
		        String BankCost = xpcost.replace("<amount>", plugin.getConfig().getString("Bank-Cost"));
		        // Only reached when Bank-Cost is above zero, and that case already rejected a null
		        // econ above.
		        econ.withdrawPlayer(event.getPlayer().getName(),plugin.getConfig().getInt("Bank-Cost"));
		        event.getPlayer().sendMessage(ChatColor.GREEN + BankCost);
		        }
		        //Take the stored amount of XP from the player
		        XPown.changeExp(Integer.parseInt("-"+event.getLine(2))); 
	       }
	}

	@SuppressWarnings("static-access")
	@EventHandler(priority = EventPriority.NORMAL)
		public void SignBreak(BlockBreakEvent event) {
			// Matches block types whose names start with SIGN or WALL_SIGN; other broken blocks
			// are ignored.
			if (event.getBlock().getType().toString().startsWith("SIGN") || event.getBlock().getType().toString().startsWith("WALL_SIGN")) {
				Sign sign = (Sign) event.getBlock().getState();
            if (sign.getLine(0).equalsIgnoreCase("XP BANK") && !sign.getLine(1).equalsIgnoreCase(event.getPlayer().getName()) && !event.getPlayer().hasPermission("blxp.admin") && !event.getPlayer().hasPermission("blxp.break"))
                {
                	event.getPlayer().sendMessage(ChatColor.RED + plugin.getConfig().getString("Error-CantBreak"));
                	event.setCancelled(true);
                	return;
                }
            //Check for online player
            else if (sign.getLine(0).equalsIgnoreCase("XP BANK") && (Bukkit.getServer().getPlayerExact(sign.getLine(1)) != null))
            {
               Player target = plugin.getServer().getPlayerExact(sign.getLine(1));
               @SuppressWarnings("deprecation")
               xpFix Refund = new xpFix(Bukkit.getServer().getPlayerExact(sign.getLine(1)));
               Refund.changeExp(Integer.parseInt(sign.getLine(2))); //refund xp
               //Feedback for admin
               if (!sign.getLine(1).equalsIgnoreCase(event.getPlayer().getName()))
               {
            	   String xpRemove = plugin.getConfig().getString("XP-Bank-Removed");
            	   String BankRemoved = xpRemove.replace("<target>", target.getName());
                   event.getPlayer().sendMessage(ChatColor.GREEN + BankRemoved);
               }
        	   if (sign.getLine(1).equalsIgnoreCase(event.getPlayer().getName()))
               {
            	   String OwnxpRemove = plugin.getConfig().getString("XP-OwnBank-Removed");
            	   String OwnBankRemoved = OwnxpRemove.replace("<amount>", sign.getLine(2));
                   event.getPlayer().sendMessage(ChatColor.GREEN + OwnBankRemoved);
               }
        	   if (plugin.getConfig().getBoolean("LogtoConsole")) { 
	        	log.info("[blXP] " + event.getPlayer().getName() + " destroyed player " + sign.getLine(1) + " XP Bank at (" + event.getBlock().getWorld().getName() + ") - X: " + event.getBlock().getX() + " - Y: " + event.getBlock().getY() + " - Z: " + event.getBlock().getZ());
        	   }
            if (!sign.getLine(1).equalsIgnoreCase(event.getPlayer().getName()))
            {
            //Refund message to target
            String XpRefund = plugin.getConfig().getString("XP-Bank-Refund");
            String XpRefu = XpRefund.replace("<player>", event.getPlayer().getName()).replace("<amount>", sign.getLine(2));
            target.sendMessage(ChatColor.GREEN + XpRefu);
            }
            //Remove XP bank from banks amount
            if (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") > 0)
            {
            plugin.getplConfig().set("XP-BANKS." + sign.getLine(1) + ".amount", plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount")-1);
			plugin.saveplConfig();
            }
            //Delete if no more banks exist
            if (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") < 1)
            {
            plugin.getplConfig().set("XP-BANKS." + sign.getLine(1), null);
            plugin.saveplConfig();
            }
            
            // Broadcast only when enabled and when the breaker is not the owner.
            if (plugin.getConfig().getBoolean("Broadcast-Bank-Destroy") && !event.getPlayer().getName().equalsIgnoreCase(sign.getLine(1)))
            {
            	String broadcast= plugin.getConfig().getString("Broadcast-Destroy");
            	String broadcastdestroy = broadcast.replace("<target>", target.getName()).replace("<player>", event.getPlayer().getName());
          		Bukkit.broadcastMessage(ChatColor.LIGHT_PURPLE + broadcastdestroy);
            }
            
			
           }
            //Check for offline player
            else if (sign.getLine(0).equalsIgnoreCase("XP BANK") && (Bukkit.getServer().getPlayerExact(sign.getLine(1)) == null))
            {
            	event.getPlayer().sendMessage(ChatColor.GREEN + "You have removed " + sign.getLine(1) + " XP Bank.");
            	 if (plugin.getplConfig().getString("XP-RESTORE." + sign.getLine(1)) != null)
                 {
            		 if (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") > 0)
                     {
                         plugin.getplConfig().set("XP-BANKS." + sign.getLine(1) + ".amount", plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount")-1);
            			 plugin.saveplConfig();
                     }
                     if (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") < 1)
                     {
                     plugin.getplConfig().set("XP-BANKS." + sign.getLine(1), null);
                     plugin.saveplConfig();
                     }
            		 // Adds to the pending amount: an existing 100 plus a sign holding 50 stores
            		 // 150.
            		 plugin.getplConfig().set("XP-RESTORE." + sign.getLine(1), (plugin.getplConfig().getInt("XP-RESTORE." + sign.getLine(1))+(Integer.parseInt(sign.getLine(2)))));
              		 plugin.saveplConfig();
                 }
            	else if (plugin.getplConfig().getString("XP-RESTORE." + sign.getLine(1)) == null)
	        	 {
            		 if (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") > 0)
                     {
                         plugin.getplConfig().set("XP-BANKS." + sign.getLine(1) + ".amount", plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount")-1);
            			 plugin.saveplConfig();
                     }
                     if (plugin.getplConfig().getInt("XP-BANKS." + sign.getLine(1) + ".amount") < 1)
                     {
                     plugin.getplConfig().set("XP-BANKS." + sign.getLine(1), null);
                     plugin.saveplConfig();
                     }
            		 // No pending entry exists yet, so the sign's amount becomes the first stored
            		 // value.
            		 plugin.getplConfig().set("XP-RESTORE." + sign.getLine(1), Integer.parseInt(sign.getLine(2)));
              		 plugin.saveplConfig();
	        	 }
             
            }
            
			}
			
		}
	}
