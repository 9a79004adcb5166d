/*
 * Blocks or rate-limits player chat on a Bukkit server and keeps the lock state in the plugin
 * config. On enable, the lock flag and the seconds-per-message setting are loaded, and a zero or
 * absent setting defaults to 5. The antispam command toggles the lock and broadcasts who changed
 * it. The asynchronous chat handler enforces both the lock and a per-player cooldown, stored as
 * timeout entries and cleared by a delayed main-thread task.
 */
package be.talvovio.antispam;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    /**
     * Read by the async chat handler and mirrored in the config key locked so the state survives
     * restarts.
     */
    boolean lock = false;
    int secs = 3;

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this,this);
        getConfig();
        try {
            lock = getConfig().getBoolean("locked");
        } catch (Exception e) {
            getConfig().set("locked",lock);
        }
        // Must run before the next line reads the setting, so a zero or missing value becomes 5
        // rather than a zero-second cooldown.
        checkConfig();
        secs = getConfig().getInt("sec-per-messages");
        saveConfig();
    }

    public void checkConfig() {
        try {
            // Bukkit's getInt returns 0 for a missing key, so this covers both an absent and an
            // explicit zero setting.
            if (getConfig().getInt("sec-per-messages") == 0) {
                secs = 5;
                getConfig().set("sec-per-messages",secs);
            }
        } catch (Exception e) {
            secs = 5;
            getConfig().set("sec-per-messages",secs);
        }
    }

    @Override
    public void onDisable() {

    }

    @Override
    public boolean onCommand (CommandSender sender, Command command, String label, String[] args) {
        // Returning true here keeps Bukkit from also printing its own usage text.
        if (args.length != 1) {
            sender.sendMessage("§a Plugin développé par DevSample \n §cUtilise : /antispam <blockchat / openchat>");
            return true;
        }
        if(args[0].equalsIgnoreCase("blockchat")) blockChat(sender);
        else if (args[0].equalsIgnoreCase("openchat")) unLockChat(sender);
        else fail(sender,args);
        return true;
    }

    public void fail(CommandSender sender, String[] args) {
        sender.sendMessage(
                "§cArguments Inconnus : '§r"+ args[0] +"§c' !\n"+
                "Utilise : /antispam <blockchat / openchat>");
    }

    public synchronized void unLockChat(CommandSender sender) {
        lock = false;
        getConfig().set("locked",false);
        getServer().broadcastMessage("\n\n" +
                " §2[§aAntiSpam§2]§a \n\n\n " +
                "§aChat débloqué par " + sender.getName() + " §a!\n");
        saveConfig();
    }

    public synchronized void blockChat(CommandSender sender) {
        lock = true;
        getConfig().set("locked",true);
        getServer().broadcastMessage("\n\n" +
                " §4[§cAntiSpam§4]§c \n\n\n " +
                "§cChat bloqué par " + sender.getName() + " §c!\n");
        saveConfig();
    }

    @EventHandler
    public synchronized void onChat(AsyncPlayerChatEvent event) {
        // The bypass permission skips only the lock; the cooldown below still applies.
        if (lock) {
            if (!event.getPlayer().hasPermission("antispam.bypass")) {
                event.setCancelled(true);
                event.getPlayer().sendMessage("§cLe chat est bloqué !");
            }
        }
        if (getConfig().getBoolean("timeout." + event.getPlayer().getName())) {
            event.setCancelled(true);
            event.getPlayer().sendMessage("§cVous ne pouvez parler que toutes les §e" + secs +"§c secondes !");
        }
        // Runs for every message, cancelled ones included; with secs 3 the reset runs 3*20 = 60
        // ticks later.
        getConfig().set("timeout."+ event.getPlayer().getName(),true);
        // clear the cooldown after secs seconds (20 ticks per second)
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, so it locks the plugin instance like the async handler
                // does.
                synchronized (Main.this) { getConfig().set("timeout."+event.getPlayer().getName(),false); }
            }
        }, secs*20);
    }

}
