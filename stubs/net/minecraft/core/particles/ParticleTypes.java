// stand-in for Minecraft's particle types
package net.minecraft.core.particles;

public enum ParticleTypes {
	HEART, ANGRY_VILLAGER, POOF
}
