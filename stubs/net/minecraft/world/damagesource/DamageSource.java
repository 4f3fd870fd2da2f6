// stand-in for Minecraft's damage source: a damage type name and the entity responsible
package net.minecraft.world.damagesource;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity getEntity) {
	public boolean is(DamageTypeTags tag) {
		return tag.types.contains(type);
	}
}
