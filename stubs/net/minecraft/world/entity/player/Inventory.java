// stand-in for Minecraft's player inventory: 36 slots that fill up matching stacks first
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
	private final ItemStack[] slots = new ItemStack[36];

	/** Moves what fits out of the stack; true when all of it went in. */
	public boolean add(ItemStack stack) {
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < slots.length && !stack.isEmpty(); i++) {
				ItemStack slot = slots[i];
				if (pass == 0 && slot != null && slot.getItem() == stack.getItem()) {
					int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - slot.getCount());
					slot.setCount(slot.getCount() + moved);
					stack.setCount(stack.getCount() - moved);
				} else if (pass == 1 && slot == null) {
					int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
					slots[i] = new ItemStack(stack.getItem(), moved);
					stack.setCount(stack.getCount() - moved);
				}
			}
		}
		return stack.isEmpty();
	}

	public int countItem(Item item) {
		int n = 0;
		for (ItemStack s : slots) if (s != null && s.getItem() == item) n += s.getCount();
		return n;
	}

	@Override
	public String toString() {
		List<String> stacks = new ArrayList<>();
		for (ItemStack s : slots) if (s != null) stacks.add(s.toString());
		return stacks.toString();
	}
}
