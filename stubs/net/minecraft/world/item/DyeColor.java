// stand-in for Minecraft's dye colours, with plain RGB values of its own
package net.minecraft.world.item;

import java.util.Locale;

public enum DyeColor {
	WHITE(0xF0F0F0), ORANGE(0xF08020), MAGENTA(0xC040C0), LIGHT_BLUE(0x60A0E0), YELLOW(0xF0D030), LIME(0x80D030),
	PINK(0xF0A0B0), GRAY(0x505050), LIGHT_GRAY(0xA0A0A0), CYAN(0x20A0A0), PURPLE(0x8030B0), BLUE(0x3040B0),
	BROWN(0x805030), GREEN(0x507020), RED(0xB03030), BLACK(0x202020);

	private final int color;

	DyeColor(int color) {
		this.color = color;
	}

	public String getName() {
		return name().toLowerCase(Locale.ROOT);
	}

	public int getTextureDiffuseColor() {
		return 0xFF000000 | color;
	}

	public static DyeColor byName(String name, DyeColor fallback) {
		for (DyeColor c : values()) if (c.getName().equals(name)) return c;
		return fallback;
	}
}
