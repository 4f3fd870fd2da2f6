// stand-in for Minecraft's GUI drawing: draws into a BufferedImage, two pixels a GUI unit
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class GuiGraphicsExtractor {
	public final BufferedImage image;
	private final Graphics2D g;

	public GuiGraphicsExtractor(int width, int height) {
		image = new BufferedImage(width * 2, height * 2, BufferedImage.TYPE_INT_ARGB);
		g = image.createGraphics();
		g.scale(2, 2);
		g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
	}

	public void fill(int x1, int y1, int x2, int y2, int argb) {
		g.setColor(new Color(argb, true));
		g.fillRect(x1, y1, x2 - x1, y2 - y1);
	}

	public void outline(int x, int y, int width, int height, int argb) {
		g.setColor(new Color(argb, true));
		g.drawRect(x, y, width - 1, height - 1);
	}

	/**
	 * Font and shadow flag are ignored here; Minecraft draws its own font, shadowed when the flag
	 * is set.
	 */
	public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
		g.setColor(new Color(argb, true));
		g.drawString(text, x, y + 8);
	}

	public void centeredText(Font font, String text, int x, int y, int argb) {
		text(font, text, x - font.width(text) / 2, y, argb, false);
	}
}
