// Stand-in for the server program: the console host. It loads the plug-in that plugin.yml names, enables it,
// reads lines from standard input and prints what players would see. It is not part of the plug-in.
package server;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;
import java.util.logging.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.bukkit.potion.*;
import org.bukkit.scheduler.*;
import org.yaml.snakeyaml.*;

public class ConsoleHost implements Server, PluginManager, BukkitScheduler, World {
    private final Map<String, ConsolePlayer> players = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    /** Each timer with its next tick and its period. */
    private final Map<Runnable, long[]> timers = new LinkedHashMap<>();
    private final CommandSender console = message -> System.out.println("[console] " + message);
    private final Location spawn = new Location(this, 0, 64, 0);
    private final Map<String, Object> description;
    public final JavaPlugin plugin;
    private long currentTick;

    /** Loads the plug-in that plugin.yml on the class path names, with its data folder in serverFolder/plugins, and enables it. */
    public ConsoleHost(File serverFolder) throws ReflectiveOperationException {
        Bukkit.setServer(this);
        description = new Yaml().load(ConsoleHost.class.getClassLoader().getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new StreamHandler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
            }
        });
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(serverFolder, "plugins/" + name), logger);
        // Only onEnable is called, while a Bukkit server calls onLoad before onEnable.
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        ConsoleHost host = new ConsoleHost(new File(args.length > 0 ? args[0] : "target/server"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
        } while (host.line(line == null ? "stop" : line));
    }

    /** Carries out one console line; false after stop. */
    public boolean line(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "stop" -> {
                    // Only onDisable runs; a Bukkit server also cancels the plug-in's tasks and
                    // unregisters its listeners on disable.
                    plugin.onDisable();
                    return false;
                }
                case "join" -> players.put(words[1], new ConsolePlayer(words[1], words.length > 2 && words[2].equals("op")));
                case "give" -> player(words[1]).inventory.setItem(0, new ItemStack(Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1));
                case "use" -> {
                    ConsolePlayer player = player(words[1]);
                    callEvent(words.length > 2
                        ? new PlayerInteractEntityEvent(player, new ConsoleEntity(EntityType.valueOf(words[2]), spawn))
                        : new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.inventory.items[0]));
                }
                case "click" -> click(player(words[1]), Integer.parseInt(words[2]));
                case "show" -> player(words[1]).view().show();
                case "close" -> player(words[1]).closeInventory();
                case "spawn" -> {
                    int tries = Integer.parseInt(words[1]);
                    EntityType type = EntityType.valueOf(words.length > 2 ? words[2] : "ZOMBIE");
                    int cancelled = 0;
                    for (int i = 0; i < tries; i++) {
                        CreatureSpawnEvent event = new CreatureSpawnEvent();
                        callEvent(event);
                        cancelled += event.isCancelled() ? 1 : 0;
                    }
                    System.out.println(tries + " " + type + " spawns, " + cancelled + " cancelled");
                }
                case "tick" -> tick(Long.parseLong(words[1]));
                default -> {
                    if (words.length < 2 || !words[1].startsWith("/")) {
                        throw new IllegalArgumentException("unknown line");
                    }
                    CommandSender sender = words[0].equals("console") ? console : player(words[0]);
                    String label = words[1].substring(1);
                    if (((Map<?, ?>) description.get("commands")).containsKey(label)) {
                        // Aliases and the command's plugin.yml permission are ignored, and a false
                        // result prints no usage message, unlike Bukkit.
                        plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
                    } else {
                        sender.sendMessage("Unknown command. Type \"/help\" for help.");
                    }
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println("Cannot do '" + line + "': " + e.getMessage());
        }
        return true;
    }

    private ConsolePlayer player(String name) {
        ConsolePlayer player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " is online");
        }
        return player;
    }

    /** A click that no handler cancels picks the item up out of the slot. */
    private void click(ConsolePlayer player, int slot) {
        ConsoleInventory inventory = player.view();
        ItemStack item = inventory.items[slot];
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot);
        callEvent(event);
        if (!event.isCancelled() && item != null) {
            System.out.println(player.name + " takes " + item.getType() + " out of slot " + slot);
            inventory.items[slot] = null;
        }
    }

    private void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            new ArrayList<>(timers.keySet()).forEach(runnable -> {
                long[] timer = timers.get(runnable);
                if (timer != null && timer[0] <= currentTick) {
                    timer[0] += timer[1];
                    runnable.run();
                }
            });
        }
    }

    @Override
    public String getVersion() {
        return "ConsoleHost stand-in (MC: 1.20.4)";
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public int broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return players.size();
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact, case-insensitive name matches, where Bukkit also accepts the closest name
        // that starts with the given text.
        return players.values().stream().filter(player -> player.name.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        return players.values().stream().filter(player -> player.id.equals(id)).findFirst().<OfflinePlayer>map(player -> player).orElse(() -> null);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Owner and title are dropped; Bukkit keeps both.
        return new ConsoleInventory(size);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    /** Hands the event to every @EventHandler method of a registered listener that takes its type. */
    private void callEvent(Event event) {
        // Handlers run in registration order, without regard to priority or ignoreCancelled, and a
        // handler's exception propagates, where Bukkit logs it and goes on.
        for (Listener listener : new ArrayList<>(listeners)) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + listener, e);
                    }
                }
            }
        }
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        // Scheduling the same Runnable again replaces its timer, while Bukkit would run both as
        // separate tasks.
        timers.put(runnable, new long[] {currentTick + Math.max(1, delay), period});
        return () -> timers.remove(runnable);
    }

    @Override
    public ConsoleEntity spawnEntity(Location location, EntityType type) {
        System.out.println("[world] " + type + " spawned");
        return new ConsoleEntity(type, location);
    }

    @Override
    public LightningStrike strikeLightningEffect(Location location) {
        System.out.println("[world] lightning effect");
        return new ConsoleEntity(EntityType.LIGHTNING, location);
    }

    private record ConsoleEntity(EntityType getType, Location getLocation) implements LightningStrike {
    }

    private static final class ConsoleInventory implements PlayerInventory {
        private final ItemStack[] items;

        ConsoleInventory(int size) {
            this.items = new ItemStack[size];
        }

        @Override
        public void setItem(int index, ItemStack item) {
            items[index] = item;
        }

        @Override
        public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
            HashMap<Integer, ItemStack> left = new HashMap<>();
            for (int i = 0; i < remove.length; i++) {
                int amount = remove[i].getAmount();
                for (int slot = 0; slot < items.length && amount > 0; slot++) {
                    if (remove[i].isSimilar(items[slot])) {
                        int taken = Math.min(amount, items[slot].getAmount());
                        amount -= taken;
                        items[slot].setAmount(items[slot].getAmount() - taken);
                        items[slot] = items[slot].getAmount() > 0 ? items[slot] : null;
                    }
                }
                if (amount > 0) {
                    ItemStack rest = remove[i].clone();
                    rest.setAmount(amount);
                    left.put(i, rest);
                }
            }
            return left;
        }

        void show() {
            for (int slot = 0; slot < items.length; slot++) {
                if (items[slot] != null) {
                    ItemMeta meta = items[slot].getItemMeta();
                    System.out.println("  " + slot + " " + items[slot].getType() + " x" + items[slot].getAmount() + " "
                        + (meta.getDisplayName() != null ? meta.getDisplayName() + " " : "") + (meta.getLore() != null ? meta.getLore() : ""));
                }
            }
        }
    }

    private final class ConsolePlayer implements Player {
        private final String name;
        private final boolean op;
        /**
         * A new UUID is drawn on each join, unlike Bukkit, where a player's UUID stays the same.
         */
        private final UUID id = UUID.randomUUID();
        private final ConsoleInventory inventory;
        private Inventory open;

        ConsolePlayer(String name, boolean op) {
            this.name = name;
            this.op = op;
            // Player inventories have 36 slots here; Bukkit's also hold armour and off-hand,
            // giving 41.
            this.inventory = new ConsoleInventory(36);
        }

        ConsoleInventory view() {
            return (ConsoleInventory) (open != null ? open : inventory);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return id;
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }

        /** Ops hold every permission; others those whose plugin.yml default is true. */
        @Override
        public boolean hasPermission(String permission) {
            Map<?, ?> declared = (Map<?, ?>) ((Map<?, ?>) description.get("permissions")).get(permission);
            // A default of "not op" gives non-ops false here, but true in Bukkit.
            return op || declared != null && Boolean.TRUE.equals(declared.get("default"));
        }

        @Override
        public PlayerInventory getInventory() {
            return inventory;
        }

        @Override
        public InventoryView openInventory(Inventory inventory) {
            closeInventory();
            open = inventory;
            callEvent(new InventoryOpenEvent(this, inventory));
            return new InventoryView();
        }

        @Override
        public void closeInventory() {
            if (open != null) {
                Inventory closed = open;
                open = null;
                callEvent(new InventoryCloseEvent(this, closed));
            }
        }

        @Override
        public World getWorld() {
            return ConsoleHost.this;
        }

        @Override
        public Location getLocation() {
            // All players share one spawn Location, where Bukkit returns a fresh copy each call.
            return spawn;
        }

        @Override
        public EntityType getType() {
            return EntityType.PLAYER;
        }

        @Override
        public boolean addPotionEffect(PotionEffect effect) {
            // The effect is only printed, never applied, yet true is returned.
            System.out.println("[" + name + "] effect " + effect);
            return true;
        }

        @Override
        public void playSound(Location location, Sound sound, float volume, float pitch) {
            System.out.println("[" + name + "] hears " + sound);
        }
    }
}
