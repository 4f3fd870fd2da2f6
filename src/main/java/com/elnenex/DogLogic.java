/*
 * Server-side rules for tame wolves built on the settings attachment: reading it, replacing it,
 * and acting on it. The settings are never edited in place; update swaps in a new record, so the
 * tick, the kill hook and item fetching all change them the same way. The per-tick routine drops
 * the attachment once a wolf is no longer tame. Most tick steps compare the current state first,
 * so a wolf is only changed when it differs from its settings.
 */
package com.elnenex;

import com.elnenex.mixin.WolfAccessor;

import java.util.function.UnaryOperator;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.DyeColor;

/**
 * Server-side helpers for everything a dog can do.
 */
public final class DogLogic {
    private DogLogic() {}

    /**
     * A fixed id lets the speed bonus be found and removed again, and keeps a wolf from holding
     * more than one copy of it.
     */
    private static final Identifier SWIFT_ID = ElneNex.id("swift_paws");

    public static DogSettings settings(Wolf wolf) {
        // Falls back to DEFAULT without attaching it, so a dog that was never changed carries no
        // saved data.
        return wolf.getAttachedOrElse(ElneNex.SETTINGS, DogSettings.DEFAULT);
    }

    /**
     * Read, change, store: the function must return the new record, e.g. update(wolf, s ->
     * s.withGlow(true)).
     */
    public static void update(Wolf wolf, UnaryOperator<DogSettings> change) {
        wolf.setAttached(ElneNex.SETTINGS, change.apply(settings(wolf)));
    }

    // ---- per-tick effects ----

    /** Called every tick for a wolf; only does work on the server. Runs each feature only when needed. */
    public static void tick(Wolf wolf) {
        // Client copies of the wolf and dead wolves are skipped.
        if (!(wolf.level() instanceof ServerLevel level) || !wolf.isAlive()) return;

        if (!wolf.isTame()) {
            // Dropping the settings means a wolf that is tamed again later starts from DEFAULT.
            if (wolf.hasAttached(ElneNex.SETTINGS)) wolf.removeAttached(ElneNex.SETTINGS);
            return;
        }

        DogSettings s = settings(wolf);

        // Glow: keep the glowing tag on while it should be on.
        if (wolf.hasGlowingTag() != s.glow()) wolf.setGlowingTag(s.glow());

        // Swift paws: add or remove the speed bonus.
        AttributeInstance speed = wolf.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) {
            boolean has = speed.hasModifier(SWIFT_ID);
            if (s.swift() && !has) {
                // ADD_MULTIPLIED_BASE with 0.4 adds 40% of the base speed, so a base of 0.3
                // becomes 0.3 + 0.12 = 0.42. Because the modifier is transient it is not saved,
                // and this check puts it back after the wolf loads.
                speed.addTransientModifier(new AttributeModifier(SWIFT_ID, 0.4, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
            } else if (!s.swift() && has) {
                speed.removeModifier(SWIFT_ID);
            }
        }

        // Passive: never attack.
        if (s.behavior() == DogSettings.Behavior.PASSIVE && wolf.getTarget() != null) {
            // Clearing the target on every tick cuts off any attack that the AI starts.
            wolf.setTarget(null);
        }

        // Invincible: never burn.
        if (s.invincible() && wolf.isOnFire()) wolf.clearFire();

        // Slow heal over time.
        if (s.regen() && wolf.tickCount % 40 == 0 && wolf.getHealth() < wolf.getMaxHealth()) {
            // One health every 40 ticks, which is 1 health per 2 seconds at 20 ticks a second.
            wolf.heal(1.0f);
            // 120 is a multiple of 40, so hearts show on every third heal.
            if (wolf.tickCount % 120 == 0) {
                level.sendParticles(ParticleTypes.HEART,
                        wolf.getX(), wolf.getY() + 0.9, wolf.getZ(), 1, 0.2, 0.1, 0.2, 0);
            }
        }

        // Danger bark: mark monsters near the owner while the dog isn't sitting.
        if (s.dangerBark() && wolf.tickCount % 50 == 0 && !wolf.isOrderedToSit()
                && wolf.getOwner() instanceof ServerPlayer owner && owner.level() == level
                && owner.distanceToSqr(wolf) < 32 * 32) {
            // Runs every 50 ticks and only when the owner is in the same level within 32 blocks
            // (squared distance under 1024). The box reaches 14 blocks sideways and 6 up and down
            // from the owner. Monsters that already glow are left out.
            var threats = level.getEntitiesOfClass(Monster.class,
                    owner.getBoundingBox().inflate(14, 6, 14),
                    m -> m.isAlive() && !m.hasEffect(MobEffects.GLOWING));
            if (!threats.isEmpty()) {
                // 100 ticks is 5 seconds, which is longer than the 50-tick check. A marked monster
                // is therefore skipped by the next check and only marked again after its glow runs
                // out, and the bark only sounds when there are unmarked threats.
                for (var m : threats) m.addEffect(new MobEffectInstance(MobEffects.GLOWING, 100));
                wolf.playAmbientSound();
                level.sendParticles(ParticleTypes.ANGRY_VILLAGER,
                        wolf.getX(), wolf.getY() + 1.0, wolf.getZ(), 2, 0.2, 0.1, 0.2, 0);
            }
        }
    }

    // ---- combat ----

    /** Returning false cancels the damage before the dog ever hurts. */
    public static boolean allowDamage(LivingEntity entity, DamageSource source) {
        // Non-wolves and wild wolves take damage as normal.
        if (!(entity instanceof Wolf wolf) || !wolf.isTame()) return true;
        // Damage that bypasses invulnerability (like the void) still reaches the dog.
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return true;

        DogSettings s = settings(wolf);
        // Invincible cancels every source except those tagged to bypass invulnerability.
        if (s.invincible()) return false;
        // getEntity is the entity responsible for the damage, so with owner safety on, an arrow
        // the owner shot is blocked just like a melee hit.
        if (s.ownerSafe() && source.getEntity() instanceof LivingEntity attacker && wolf.isOwnedBy(attacker)) {
            return false;
        }
        return true;
    }

    /** Count every mob your dog finishes off, except its owner. */
    public static void afterDeath(LivingEntity dead, DamageSource source) {
        // Only kills credited to a tame wolf count, and the owner's own death is never added.
        if (source.getEntity() instanceof Wolf wolf && wolf.isTame() && dead != wolf.getOwner()) {
            update(wolf, DogSettings::addKill);
        }
    }

    // ---- small actions ----

    public static void setCollar(Wolf wolf, DyeColor color) {
        ((WolfAccessor) wolf).elnenex$setCollarColor(color);
    }

    /** Bring the dog back to whoever calls them, from anywhere in the same dimension. */
    public static void callToOwner(Wolf wolf, ServerPlayer owner) {
        // The true flag sends the message to the action bar rather than to chat.
        if (owner.level() != wolf.level()) {
            owner.sendSystemMessage(Component.literal("Your dog is in another dimension."), true);
            return;
        }
        // Standing the dog up and clearing its path and target before the teleport keeps it from
        // walking back or going back to a fight.
        wolf.setOrderedToSit(false);
        wolf.getNavigation().stop();
        wolf.setTarget(null);
        wolf.teleportTo(owner.getX(), owner.getY(), owner.getZ());
        ((ServerLevel) wolf.level()).sendParticles(ParticleTypes.POOF,
                wolf.getX(), wolf.getY() + 0.5, wolf.getZ(), 10, 0.3, 0.3, 0.3, 0.02);
    }
}
