// stand-in for Minecraft's item tags
package net.minecraft.tags;

public enum ItemTags {
	COAL_ORES, IRON_ORES, GOLD_ORES, DIAMOND_ORES, EMERALD_ORES, LAPIS_ORES, REDSTONE_ORES, COPPER_ORES
}
