// stand-in for Minecraft's item stack
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;

public final class ItemStack {
	private final Item item;
	private int count;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public Item getItem() {
		return item;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isEmpty() {
		return count <= 0;
	}

	public ItemStack copy() {
		return new ItemStack(item, count);
	}

	public int getMaxStackSize() {
		// Ender pearls, eggs and other items that stack to 16 in Minecraft get 64 here.
		return has(DataComponents.MAX_DAMAGE) ? 1 : 64;
	}

	public boolean has(DataComponents component) {
		return item.has(component);
	}

	public boolean isEnchanted() {
		return has(DataComponents.ENCHANTMENTS);
	}

	public Rarity getRarity() {
		return item.rarity();
	}

	public boolean is(ItemTags tag) {
		return item.has(tag);
	}

	@Override
	public String toString() {
		return count + " " + item;
	}
}
