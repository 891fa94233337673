/*
 * Before the plug-in is loaded and enabled, run registers a Vault economy backed by the balances
 * map and, with --worldguard, a WorldGuard plug-in, so that onEnable can find both. Each input
 * line then goes to act, which sends lines starting with "/" or "NAME /" to command and hands the
 * rest to the action named by the first word. A failing action is logged and reading goes on, and
 * onDisable runs once input ends or "stop" comes.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The stand-in server: it plays a Bukkit server and its players for one plug-in. It enables the
 * plug-in given (a jar or classes folder), reads actions from standard input, one a line, until
 * "stop" or the end, and prints what players, everyone and the console are told.
 */
public final class Main {
    private final Server server = new Server();
    private final World world = server.getWorld("world");
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Double> balances = new HashMap<>();
    private final Set<String> joined = new HashSet<>();
    private WorldGuardPlugin worldGuard;

    public static void main(String[] args) throws Exception {
        Main main = new Main();
        String pluginPath = null;
        for (String arg : args) {
            if (arg.equals("--worldguard")) {
                main.worldGuard = new WorldGuardPlugin();
            } else {
                pluginPath = arg;
            }
        }
        if (pluginPath == null) {
            System.err.println("usage: java -jar server.jar [--worldguard] PLUGIN.jar|CLASSES-FOLDER");
            System.exit(2);
        }
        main.run(new File(pluginPath), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    private void run(File pluginFile, BufferedReader in) throws Exception {
        Bukkit.setServer(server);
        addPlugin("Vault", new JavaPlugin() { });
        // Balances are kept by lower-case name and start at 0; a withdrawal here returns nothing
        // and may leave a balance below zero, while Vault's withdrawPlayer returns a response that
        // a provider can fail.
        server.getServicesManager().register(Economy.class, new Economy() {
            @Override
            public double getBalance(String playerName) {
                return balances.getOrDefault(playerName.toLowerCase(), 0.0);
            }

            @Override
            public void withdrawPlayer(String playerName, double amount) {
                balances.put(playerName.toLowerCase(), getBalance(playerName) - amount);
            }
        });
        if (worldGuard != null) {
            addPlugin("WorldGuard", worldGuard);
            server.getPluginManager().registerEvents(worldGuard, worldGuard);
        }
        JavaPlugin plugin = load(pluginFile);
        plugin.onEnable();
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (line.isBlank()) {
                continue;
            }
            try {
                act(line.trim());
            } catch (RuntimeException ex) {
                Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not do: " + line, ex);
            }
        }
        plugin.onDisable();
    }

    private void addPlugin(String name, JavaPlugin plugin) {
        plugin.init(name, server, new File("plugins", name));
        server.getPluginManager().addPlugin(plugin);
    }

    /** Reads plugin.yml from the jar or folder, makes the main class and its commands. */
    @SuppressWarnings("unchecked")
    private JavaPlugin load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Main.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalArgumentException("no plugin.yml in " + file);
            }
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        addPlugin((String) description.get("name"), plugin);
        // Only each command's name and usage are read; the aliases, descriptions and permissions
        // Bukkit takes from plugin.yml are ignored here.
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        if (commands != null) {
            for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
                Object usage = command.getValue() == null ? null : command.getValue().get("usage");
                server.addCommand(new PluginCommand(command.getKey().toLowerCase(), usage == null ? "" : usage.toString(), plugin));
            }
        }
        return plugin;
    }

    private void act(String line) {
        String[] w = line.split("\\s+");
        if (line.startsWith("/")) {
            command(console, line.substring(1));
            return;
        }
        if (w.length > 1 && w[1].startsWith("/")) {
            command(online(w[0]), line.substring(line.indexOf('/') + 1));
            return;
        }
        switch (w[0]) {
            case "join": {
                Player player = server.getOfflinePlayer(w[1]);
                // XP given with join is added only on a player's first join, so "join Ann 30"
                // twice leaves Ann with 30, not 60.
                if (joined.add(player.getName().toLowerCase()) && w.length > 2) {
                    player.giveExp(Integer.parseInt(w[2]));
                }
                player.setOnline(true);
                server.getPluginManager().callEvent(new PlayerJoinEvent(player));
                break;
            }
            case "quit":
                online(w[1]).setOnline(false);
                break;
            case "op":
                server.getOfflinePlayer(w[1]).setOp(true);
                break;
            case "perm":
                server.getOfflinePlayer(w[1]).addPermission(w[2]);
                break;
            case "money":
                balances.put(w[1].toLowerCase(), Double.parseDouble(w[2]));
                break;
            case "tp":
                server.getOfflinePlayer(w[1]).teleport(new Location(world, num(w[2]), num(w[3]), num(w[4])));
                break;
            case "xp": {
                Player player = server.getOfflinePlayer(w[1]);
                System.out.println(player.getName() + " level " + player.getLevel() + " progress " + player.getExp()
                        + " total " + player.getTotalExperience());
                break;
            }
            case "block":
                block(w, 1).setType(Material.valueOf(w[4].toUpperCase()));
                break;
            case "sign": {
                String[] parts = line.split("\\s+", 7);
                sign(online(w[1]), block(w, 2), BlockFace.valueOf(w[5].toUpperCase()), parts.length > 6 ? parts[6] : "");
                break;
            }
            case "look": {
                Block block = block(w, 1);
                System.out.println(block.getType() + (block.getType().isSign()
                        ? ": " + String.join("|", ((org.bukkit.block.Sign) block.getState()).getLines()) : ""));
                break;
            }
            case "click": {
                Block block = block(w, 2);
                // Clicking air passes a null block, as Bukkit does for a click on air.
                server.getPluginManager().callEvent(new PlayerInteractEvent(online(w[1]), block.getType() == Material.AIR ? null : block));
                break;
            }
            case "break": {
                Block block = block(w, 2);
                BlockBreakEvent event = new BlockBreakEvent(block, online(w[1]));
                server.getPluginManager().callEvent(event);
                if (!event.isCancelled()) {
                    block.breakNaturally();
                }
                break;
            }
            case "explode":
                explode(EntityType.valueOf(w[1].toUpperCase()), block(w, 2), Integer.parseInt(w[5]));
                break;
            case "kill":
                kill(EntityType.valueOf(w[1].toUpperCase()), block(w, 2));
                break;
            case "region":
                region(w);
                break;
            default:
                System.out.println("unknown action: " + line);
        }
    }

    private static double num(String text) {
        return Double.parseDouble(text);
    }

    private Block block(String[] w, int from) {
        return world.getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private Player online(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /** Runs a command for the sender; when it returns false the sender is told its usage line. */
    private void command(CommandSender sender, String text) {
        String[] words = text.trim().split("\\s+");
        PluginCommand command = server.getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        try {
            if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length)) && !command.getUsage().isEmpty()) {
                sender.sendMessage(command.getUsage().replace("<command>", words[0]));
            }
        } catch (RuntimeException ex) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not run /" + text, ex);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    /** Places a blank sign hanging on the block on the given side (UP: on the block below), then writes it. */
    private void sign(Player player, Block block, BlockFace face, String text) {
        BlockFace attached = face == BlockFace.UP ? BlockFace.DOWN : face;
        if (block.getRelative(attached).getType() == Material.AIR) {
            System.out.println("no block to hang the sign on");
            return;
        }
        block.setAttachedFace(attached);
        block.setType(face == BlockFace.UP ? Material.SIGN_POST : Material.WALL_SIGN);
        // Text is split at "|" into at most four lines, with missing ones blank: "Hi|there" gives
        // "Hi", "there", "", "", and parts past the fourth are dropped.
        String[] lines = Arrays.copyOf(text.split("\\|", -1), 4);
        for (int i = 0; i < 4; i++) {
            lines[i] = lines[i] == null ? "" : lines[i];
        }
        SignChangeEvent event = new SignChangeEvent(block, player, lines);
        server.getPluginManager().callEvent(event);
        // A handler may change the block, so the lines are written only if it is still a sign.
        if (block.getType().isSign()) {
            org.bukkit.block.Sign sign = (org.bukkit.block.Sign) block.getState();
            for (int i = 0; i < 4; i++) {
                sign.setLine(i, event.getLine(i));
            }
            sign.update();
        }
    }

    /** The blocks within the radius that are not air explode unless the event is cancelled. */
    private void explode(EntityType type, Block centre, int radius) {
        // Every non-air block within the sphere is listed, whatever its blast resistance, unlike
        // Bukkit, where sturdy blocks such as obsidian survive; radius 1 takes the centre and its
        // six neighbours.
        List<Block> blocks = new ArrayList<>();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    Block block = world.getBlockAt(centre.getX() + x, centre.getY() + y, centre.getZ() + z);
                    if (x * x + y * y + z * z <= radius * radius && block.getType() != Material.AIR) {
                        blocks.add(block);
                    }
                }
            }
        }
        Entity entity = type == EntityType.PRIMED_TNT ? new Entity(type, centre.getLocation()) : new Creature(type, centre.getLocation());
        EntityExplodeEvent event = new EntityExplodeEvent(entity, blocks);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            for (Block block : new ArrayList<>(event.blockList())) {
                block.setType(Material.AIR);
            }
        }
    }

    /** A mob dies with its usual drops and 5 XP; prints what is left of them. */
    private void kill(EntityType type, Block where) {
        // Each mob drops exactly one of each listed item, where Bukkit rolls random amounts.
        List<ItemStack> drops = new ArrayList<>();
        switch (type) {
            case ZOMBIE -> drops.add(new ItemStack(Material.ROTTEN_FLESH, 1));
            case SKELETON -> drops.addAll(List.of(new ItemStack(Material.BONE, 1), new ItemStack(Material.ARROW, 1)));
            case SPIDER -> drops.add(new ItemStack(Material.STRING, 1));
            case CREEPER -> drops.add(new ItemStack(Material.SULPHUR, 1));
            default -> throw new IllegalArgumentException(type + " is not a mob");
        }
        EntityDeathEvent event = new EntityDeathEvent(new Creature(type, where.getLocation()), drops, 5);
        server.getPluginManager().callEvent(event);
        System.out.println(type + " drops " + (drops.isEmpty() ? "nothing" : drops.toString()) + " and " + event.getDroppedExp() + " XP");
    }

    /** region ID X1 Y1 Z1 X2 Y2 Z2 FLAG=deny...: a WorldGuard region, with --worldguard only. */
    private void region(String[] w) {
        if (worldGuard == null) {
            System.out.println("no WorldGuard: start the server with --worldguard");
            return;
        }
        ProtectedRegion region = new ProtectedRegion(w[1],
                new int[] {Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])},
                new int[] {Integer.parseInt(w[5]), Integer.parseInt(w[6]), Integer.parseInt(w[7])});
        for (int i = 8; i < w.length; i++) {
            String[] flag = w[i].split("=");
            StateFlag state = flag[0].equalsIgnoreCase(DefaultFlag.TNT.getName()) ? DefaultFlag.TNT
                    : flag[0].equalsIgnoreCase(DefaultFlag.CREEPER_EXPLOSION.getName()) ? DefaultFlag.CREEPER_EXPLOSION : null;
            if (state == null) {
                throw new IllegalArgumentException("unknown flag " + flag[0]);
            }
            region.setFlag(state, StateFlag.State.valueOf(flag[1].toUpperCase()));
        }
        worldGuard.getRegionManager(world).addRegion(region);
    }
}
