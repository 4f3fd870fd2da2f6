// stand-in for Minecraft's server-side player
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
	public ServerPlayer(Level level) {
		super(level);
	}

	public void sendSystemMessage(Component message, boolean actionBar) {
		// The text is kept for the host to print, while Minecraft sends it to the player's client.
		if (actionBar) messages.add("[action bar] " + message.getString());
		else sendSystemMessage(message);
	}
}
