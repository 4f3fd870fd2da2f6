// stand-in for Minecraft's creeper
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * No goals or swelling here; Minecraft's creeper explodes near its target.
 */
public class Creeper extends Monster {
	public Creeper(Level level) {
		super(EntityType.CREEPER, level);
	}
}
