// stand-in for Minecraft's attribute instance: a base value and modifiers by id
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
	private final double base;
	private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

	public AttributeInstance(double base) {
		this.base = base;
	}

	public boolean hasModifier(Identifier id) {
		return modifiers.containsKey(id);
	}

	public void addTransientModifier(AttributeModifier modifier) {
		if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied: " + modifier.id());
	}

	public void removeModifier(Identifier id) {
		modifiers.remove(id);
	}

	/** ADD_MULTIPLIED_BASE adds amount times the base. */
	public double getValue() {
		double value = base;
		// Unclamped here; Minecraft clamps the total to the attribute's allowed range.
		for (AttributeModifier m : modifiers.values()) value += base * m.amount();
		return value;
	}
}
