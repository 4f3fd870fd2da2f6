// stand-in for Minecraft's wolf: a collar colour and the two methods the mod's mixin hooks
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal {
	private DyeColor collarColor = DyeColor.RED;

	public Wolf(Level level) {
		super(EntityType.WOLF, level);
	}

	/**
	 * No goals here; Minecraft's wolf adds sitting, following and attacking goals.
	 */
	@Override
	protected void registerGoals() {
	}

	@Override
	public void tick() {
		super.tick();
	}

	public DyeColor getCollarColor() {
		return collarColor;
	}

	private void setCollarColor(DyeColor color) {
		collarColor = color;
	}

	@Override
	public void playAmbientSound() {
		if (level() instanceof ServerLevel level) level.playSound(null, getX(), getY(), getZ(), SoundEvents.WOLF_AMBIENT, SoundSource.NEUTRAL, 1, 1);
	}
}
