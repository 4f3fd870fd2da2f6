// stand-in for Minecraft's client: one screen, the client's level and player, the shift key
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public final Gui gui = new Gui(this);
	public Level level;
	public Player player;
	private boolean shiftDown;

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	public boolean hasShiftDown() {
		return shiftDown;
	}

	public void setShiftDown(boolean down) {
		shiftDown = down;
	}

	/** Runs the task on the calling thread, which here is the client's only thread. */
	public void execute(Runnable task) {
		task.run();
	}

	/** The client's tick, which ticks the open screen. */
	public void tick() {
		if (gui.screen() != null) gui.screen().tick();
	}
}
