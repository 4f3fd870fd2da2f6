/*
 * Registers the client receiver for DogState snapshots, which refresh an open dog screen or open a
 * new one.
 */
package com.elnenex.client;

import com.elnenex.Net;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.animal.wolf.Wolf;

/** Client entry point: opens or updates the dog GUI from the state the server sends. */
public class ElneNexClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// The work is handed to the client thread through execute before it touches screens or the
		// level.
		ClientPlayNetworking.registerGlobalReceiver(Net.DogState.TYPE, (state, context) -> context.client().execute(() -> {
			Minecraft mc = context.client();
			// Live update of an open GUI for the same wolf, else open a new one.
			if (mc.gui.screen() instanceof DogScreen screen && screen.wolf.getId() == state.entityId()) {
				screen.apply(state.settings());
			} else if (state.open() && mc.level != null && mc.level.getEntity(state.entityId()) instanceof Wolf wolf) {
				mc.gui.setScreen(new DogScreen(wolf, state.settings()));
			}
		}));
	}
}
