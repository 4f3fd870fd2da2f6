// stand-in for Minecraft's entity preview: no 3D model, only the entity's type name in its frame
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
	public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor g, int x1, int y1, int x2, int y2, int size,
			float yOffset, float mouseX, float mouseY, LivingEntity entity) {
		g.centeredText(new Font(), entity.getType().name(), (x1 + x2) / 2, (y1 + y2) / 2 - 4, 0xFFB0B0B0);
	}
}
