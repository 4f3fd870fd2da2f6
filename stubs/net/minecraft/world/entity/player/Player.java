// stand-in for Minecraft's player: inventory, crouching, spectator mode and chat lines
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	/** Chat and action-bar lines as the player would see them. */
	public final List<String> messages = new ArrayList<>();
	private final Inventory inventory = new Inventory();
	private boolean shiftKeyDown;
	private boolean spectator;

	protected Player(Level level) {
		super(EntityType.PLAYER, level);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public boolean isShiftKeyDown() {
		return shiftKeyDown;
	}

	public void setShiftKeyDown(boolean down) {
		shiftKeyDown = down;
	}

	public boolean isSpectator() {
		return spectator;
	}

	public void setSpectator(boolean spectator) {
		this.spectator = spectator;
	}

	public void sendSystemMessage(Component message) {
		messages.add("[chat] " + message.getString());
	}
}
