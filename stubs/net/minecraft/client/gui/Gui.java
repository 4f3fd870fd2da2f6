// stand-in for Minecraft's in-game GUI holder of the open screen
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
	/** The window size in GUI units. */
	public static final int WIDTH = 430, HEIGHT = 260;
	private final Minecraft minecraft;
	private Screen screen;

	public Gui(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public Screen screen() {
		return screen;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) screen.init(minecraft, WIDTH, HEIGHT);
	}
}
