// stand-in for Minecraft's damage type tags, holding the damage type names they tag
package net.minecraft.tags;

import java.util.Set;

public enum DamageTypeTags {
	BYPASSES_INVULNERABILITY("out_of_world", "generic_kill");

	public final Set<String> types;

	DamageTypeTags(String... types) {
		this.types = Set.of(types);
	}
}
