// stand-in for Minecraft's effect instance: an effect and its ticks left
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffects effect, int duration) {
}
