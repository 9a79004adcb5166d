// Stand-in for the Bukkit API's AsyncPlayerChatEvent: a chat line a listener may cancel.
package org.bukkit.event.player;

import org.bukkit.command.CommandSender;

/**
 * Holds no message or recipients, unlike Bukkit's chat event.
 */
public class AsyncPlayerChatEvent {

    final CommandSender player;
    boolean cancelled;

    public AsyncPlayerChatEvent(CommandSender player) { this.player = player; }
    public CommandSender getPlayer() { return player; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
