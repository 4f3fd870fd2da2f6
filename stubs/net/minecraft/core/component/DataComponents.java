// stand-in for Minecraft's item components
package net.minecraft.core.component;

public enum DataComponents {
	FOOD, MAX_DAMAGE, ENCHANTMENTS, STORED_ENCHANTMENTS
}
