// stand-in for Minecraft's text component: literal text and appended parts, colours left out
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public final class Component {
	private final String text;
	private final List<Component> siblings = new ArrayList<>();

	private Component(String text) {
		this.text = text;
	}

	public static Component literal(String text) {
		return new Component(text);
	}

	public static Component empty() {
		return new Component("");
	}

	public Component append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	/**
	 * The colour is ignored in this stub, while Minecraft's component stores it in its style.
	 */
	public Component withColor(int color) {
		return this;
	}

	public String getString() {
		StringBuilder sb = new StringBuilder(text);
		for (Component c : siblings) sb.append(c.getString());
		return sb.toString();
	}
}
