// Stand-in for the Bukkit server: a console server, as README.md tells.
package org.bukkit;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.*;
import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {

    static final Bukkit server = new Bukkit();
    final List<Listener> listeners = new ArrayList<>();

    public static Bukkit getServer() { return server; }
    public static Bukkit getScheduler() { return server; }
    public Bukkit getPluginManager() { return this; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    public void broadcastMessage(String message) { System.out.println(message); }

    /**
     * Runs the task on a common-pool thread after ticks × 50 ms, whereas Bukkit runs it on the
     * main server thread.
     */
    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long ticks) {
        CompletableFuture.delayedExecutor(ticks * 50, TimeUnit.MILLISECONDS).execute(task);
    }

    public static void main(String[] ops) throws Exception {
        System.setOut(new PrintStream(System.out, true, "UTF-8"));
        Properties yml = new Properties();
        yml.load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        Scanner in = new Scanner(System.in, "UTF-8");
        while (in.hasNextLine()) {
            String[] parts = in.nextLine().split(": ", 2);
            CommandSender player = new CommandSender(parts[0], Arrays.asList(ops).contains(parts[0]));
            if (parts[1].startsWith("/")) {
                String[] words = parts[1].substring(1).split(" ");
                plugin.onCommand(player, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
                continue;
            }
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player);
            for (Listener listener : server.listeners)
                for (Method method : listener.getClass().getMethods())
                    if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
            if (!event.isCancelled()) System.out.println("<" + parts[0] + "> " + parts[1]);
        }
        plugin.onDisable();
    }
}
