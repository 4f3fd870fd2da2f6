// stand-in for Minecraft's widget: a box with a message, drawn as a plain frame
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	protected final int x, y, width, height;
	private Component message;
	private Tooltip tooltip;
	private boolean focused;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public Component getMessage() {
		return message;
	}

	public void setMessage(Component message) {
		this.message = message;
	}

	/**
	 * Only stored here, never drawn; Minecraft shows the tooltip while the widget is hovered or
	 * focused.
	 */
	public void setTooltip(Tooltip tooltip) {
		this.tooltip = tooltip;
	}

	public boolean isFocused() {
		return focused;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
	}

	public void extractRenderState(GuiGraphicsExtractor g, Font font) {
		g.fill(x, y, x + width, y + height, focused ? 0xFF505050 : 0xFF303030);
		g.outline(x, y, width, height, 0xFFA0A0A0);
		g.centeredText(font, message.getString(), x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
	}
}
