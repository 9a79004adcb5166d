// Stand-in for the Bukkit API's JavaPlugin: the config stays in memory.
package org.bukkit.plugin.java;

import java.util.HashMap;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Unlike Bukkit, the config lives only in memory: saveConfig does nothing and no config file is
 * read.
 */
public abstract class JavaPlugin {

    public static class Config extends HashMap<String, Object> {
        public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
        public int getInt(String path) { return (Integer) getOrDefault(path, 0); }
        public void set(String path, Object value) { put(path, value); }
    }

    final Config config = new Config();

    public Bukkit getServer() { return Bukkit.getServer(); }
    public Config getConfig() { return config; }
    public void saveConfig() {}
    public abstract void onEnable();
    public abstract void onDisable();
    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
