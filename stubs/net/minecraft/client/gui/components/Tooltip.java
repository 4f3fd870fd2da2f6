// stand-in for Minecraft's tooltip
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Tooltip(Component message) {
	/**
	 * Only the text is kept; Minecraft's tooltip can also carry separate narration.
	 */
	public static Tooltip create(Component message) {
		return new Tooltip(message);
	}
}
