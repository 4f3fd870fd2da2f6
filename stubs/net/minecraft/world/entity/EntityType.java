// stand-in for Minecraft's entity type: a name, a box size and a base movement speed
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

/**
 * Minecraft's EntityType holds no speed; there movement speed is an attribute of each mob.
 */
public record EntityType<T extends Entity>(String name, double width, double height, double speed) {
	public static final EntityType<Wolf> WOLF = new EntityType<>("wolf", 0.6, 0.85, 0.3);
	public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", 0.6, 1.95, 0.23);
	public static final EntityType<Creeper> CREEPER = new EntityType<>("creeper", 0.6, 1.7, 0.25);
	public static final EntityType<Player> PLAYER = new EntityType<>("player", 0.6, 1.8, 0.1);
	public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", 0.25, 0.25, 0);
}
