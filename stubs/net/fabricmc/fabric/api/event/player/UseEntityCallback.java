// stand-in for Fabric API's use-entity callback: the first result other than PASS wins
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface UseEntityCallback {
	Event<UseEntityCallback> EVENT = new Event<>(listeners -> (player, level, hand, entity, hit) -> {
		for (UseEntityCallback l : listeners) {
			InteractionResult r = l.interact(player, level, hand, entity, hit);
			if (r != InteractionResult.PASS) return r;
		}
		return InteractionResult.PASS;
	});

	/**
	 * hitResult is an Object here; Fabric passes a nullable EntityHitResult.
	 */
	InteractionResult interact(Player player, Level level, InteractionHand hand, Entity entity, Object hitResult);
}
