// stand-in for Minecraft's item lying on the ground
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	private final ItemStack stack;
	private Entity thrower;
	private int pickupDelay;

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		super(EntityType.ITEM, level);
		this.stack = stack;
		setPos(x, y, z);
	}

	@Override
	public void tick() {
		super.tick();
		if (pickupDelay > 0) pickupDelay--;
	}

	public ItemStack getItem() {
		return stack;
	}

	public boolean hasPickUpDelay() {
		return pickupDelay > 0;
	}

	/** Half a second, as for an item dropped by a block or a mob. */
	public void setDefaultPickUpDelay() {
		pickupDelay = 10;
	}

	public Entity getOwner() {
		return thrower;
	}

	public void setThrower(Entity thrower) {
		this.thrower = thrower;
	}
}
