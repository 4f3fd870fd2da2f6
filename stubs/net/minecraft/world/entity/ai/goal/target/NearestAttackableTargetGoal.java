// stand-in for Minecraft's nearest-target goal: targets the nearest entity of a type within 16 blocks that the selector accepts; sight is not checked
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.BiPredicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
	private final Mob mob;
	private final Class<T> type;
	private final BiPredicate<LivingEntity, ServerLevel> selector;
	private T target;

	public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee, BiPredicate<LivingEntity, ServerLevel> selector) {
		this.mob = mob;
		this.type = type;
		this.selector = selector;
		setFlags(EnumSet.of(Flag.TARGET));
	}

	@Override
	public boolean canUse() {
		// Searches on each call; Minecraft's goal searches on about one call in ten.
		ServerLevel level = (ServerLevel) mob.level();
		target = level.getEntitiesOfClass(type, mob.getBoundingBox().inflate(16, 4, 16),
				e -> e.isAlive() && selector.test(e, level))
				.stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
		return target != null;
	}

	@Override
	public boolean canContinueToUse() {
		return target.isAlive() && mob.getTarget() == target;
	}

	@Override
	public void start() {
		mob.setTarget(target);
	}

	@Override
	public void stop() {
		// Minecraft clears the mob's target here whatever it is.
		if (mob.getTarget() == target) mob.setTarget(null);
		target = null;
	}
}
