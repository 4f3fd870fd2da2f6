// stand-in for Minecraft's item: a name and the components, tags and rarity it carries
package net.minecraft.world.item;

import java.util.List;

public class Item {
	String name;
	private final List<Object> properties;

	public Item(Object... properties) {
		this.properties = List.of(properties);
	}

	boolean has(Object property) {
		return properties.contains(property);
	}

	Rarity rarity() {
		for (Object p : properties) if (p instanceof Rarity r) return r;
		return Rarity.COMMON;
	}

	@Override
	public String toString() {
		return name;
	}
}
