// stand-in for Minecraft's text box
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private String value = "";
	private int maxLength = 32;
	private Component hint = Component.empty();

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setHint(Component hint) {
		this.hint = hint;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
	}

	/** Typed text goes at the end, up to the box's length. */
	public void insertText(String text) {
		// Minecraft inserts at the cursor, replaces any selection and drops disallowed characters;
		// here text is only appended.
		setValue(value + text);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor g, Font font) {
		g.fill(x, y, x + width, y + height, 0xFF000000);
		g.outline(x, y, width, height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
		g.text(font, value.isEmpty() ? hint.getString() : value, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, false);
	}
}
