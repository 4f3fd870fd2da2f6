// stand-in for Minecraft's tamable animal: an owner and a sit order
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Mob {
	private LivingEntity owner;
	private boolean orderedToSit;
	private boolean inSittingPose;

	protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
		super(type, level);
	}

	public void tame(LivingEntity owner) {
		this.owner = owner;
	}

	/**
	 * Tame whenever an owner is set; Minecraft keeps a separate tame flag.
	 */
	public boolean isTame() {
		return owner != null;
	}

	public LivingEntity getOwner() {
		return owner;
	}

	public boolean isOwnedBy(LivingEntity entity) {
		return entity != null && entity == owner;
	}

	public boolean isOrderedToSit() {
		return orderedToSit;
	}

	public void setOrderedToSit(boolean sit) {
		orderedToSit = sit;
	}

	public boolean isInSittingPose() {
		return inSittingPose;
	}

	public void setInSittingPose(boolean sitting) {
		inSittingPose = sitting;
	}
}
