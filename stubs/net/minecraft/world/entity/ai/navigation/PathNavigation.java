// stand-in for Minecraft's navigation: walks straight over flat ground toward an entity, never up or down
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
	private final Mob mob;
	private Entity target;
	private double speed;

	public PathNavigation(Mob mob) {
		this.mob = mob;
	}

	public boolean moveTo(Entity target, double speed) {
		this.target = target;
		this.speed = speed;
		return true;
	}

	public void stop() {
		target = null;
	}

	public boolean isDone() {
		return target == null;
	}

	/** One tick: movement speed times the multiplier, in blocks. */
	public void tick() {
		if (target == null) return;
		double dx = target.getX() - mob.getX(), dz = target.getZ() - mob.getZ();
		double distance = Math.sqrt(dx * dx + dz * dz);
		double step = mob.getAttribute(Attributes.MOVEMENT_SPEED).getValue() * speed;
		if (distance <= step) {
			mob.setPos(target.getX(), mob.getY(), target.getZ());
			target = null;
		} else {
			mob.setPos(mob.getX() + dx / distance * step, mob.getY(), mob.getZ() + dz / distance * step);
		}
	}
}
