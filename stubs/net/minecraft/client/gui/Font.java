// stand-in for Minecraft's font: six GUI units a character
package net.minecraft.client.gui;

public class Font {
	public int width(String text) {
		return text.length() * 6;
	}
}
