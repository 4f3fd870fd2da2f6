// stand-in for Minecraft's living entity: health, damage through Fabric's hooks, effects and speed
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
	private final Map<MobEffects, Integer> effects = new HashMap<>();
	private final AttributeInstance speed;
	private float health = getMaxHealth();

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		speed = new AttributeInstance(type.speed());
	}

	@Override
	public void tick() {
		super.tick();
		effects.replaceAll((effect, ticks) -> ticks - 1);
		effects.values().removeIf(ticks -> ticks <= 0);
		// Burning hurts once a second.
		if (isOnFire() && tickCount % 20 == 0) hurt(new DamageSource("on_fire", null), 1);
	}

	@Override
	public boolean isAlive() {
		return super.isAlive() && health > 0;
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0, Math.min(health, getMaxHealth()));
	}

	/**
	 * Always 20 here; Minecraft reads the max-health attribute.
	 */
	public float getMaxHealth() {
		return 20;
	}

	public void heal(float amount) {
		if (isAlive()) setHealth(health + amount);
	}

	/** ALLOW_DAMAGE can cancel the hit; a hit that takes the last health calls AFTER_DEATH. */
	public boolean hurt(DamageSource source, float amount) {
		if (!isAlive() || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
		setHealth(health - amount);
		if (!isAlive()) ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
		return true;
	}

	/**
	 * Gives the speed instance for any attribute; Minecraft gives each attribute its own instance,
	 * or null.
	 */
	public AttributeInstance getAttribute(Attributes attribute) {
		return speed;
	}

	public boolean addEffect(MobEffectInstance effect) {
		// Overwrites a running effect of that kind; Minecraft keeps the stronger or longer one.
		effects.put(effect.effect(), effect.duration());
		return true;
	}

	public boolean hasEffect(MobEffects effect) {
		return effects.containsKey(effect);
	}

	/** Minecraft shows the pickup animation here; this stand-in draws nothing. */
	public void take(ItemEntity item, int count) {
	}
}
