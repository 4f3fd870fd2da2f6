// stand-in for Minecraft's sound events
package net.minecraft.sounds;

public enum SoundEvents {
	ITEM_PICKUP, WOLF_AMBIENT
}
