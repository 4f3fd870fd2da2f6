/*
 * Registers the mod when it loads: a saved per-entity attachment for each dog's settings, a
 * crouch-and-use handler on tame wolves, and two living-entity hooks that hand damage and death
 * over to DogLogic. The use handler checks the player, the wolf, the side and the hand, in that
 * order. Only a main-hand call on the server that passes the owner check reaches the send.
 */
package com.elnenex;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.wolf.Wolf;

public class ElneNex implements ModInitializer {
    public static final String MOD_ID = "better_dogs";

    /**
     * Builds an identifier in this mod's namespace, so id("settings") becomes
     * better_dogs:settings.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /** All per-dog settings, stored on the dog entity itself and saved with it. */
    public static final AttachmentType<DogSettings> SETTINGS = AttachmentRegistry.create(
            id("settings"),
            builder -> builder.persistent(DogSettings.CODEC));

    @Override
    public void onInitialize() {
        Net.init();

        // Crouch + right-click your own dog → open its settings screen.
        UseEntityCallback.EVENT.register((player, level, hand, entity, hit) -> {
            // PASS lets other handlers and normal interaction run, so plain clicks and clicks on
            // other entities behave as usual.
            if (!player.isShiftKeyDown() || player.isSpectator()) return InteractionResult.PASS;
            if (!(entity instanceof Wolf wolf) || !wolf.isTame()) return InteractionResult.PASS;
            // The client answers SUCCESS at once so the click counts as handled, and the server
            // side does the actual work.
            if (level.isClientSide()) return InteractionResult.SUCCESS;
            // The callback runs once per hand, so only the main-hand call can send and a click
            // sends at most once.
            if (hand != InteractionHand.MAIN_HAND) return InteractionResult.SUCCESS;
            if (!wolf.isOwnedBy(player)) {
                player.sendSystemMessage(Component.literal("That's not your dog."));
                return InteractionResult.SUCCESS;
            }
            // On the server side the player is a ServerPlayer, which the send takes.
            Net.send((ServerPlayer) player, wolf, true);
            return InteractionResult.SUCCESS;
        });

        // Invincibility, owner safety and kill counting run from these two hooks.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> DogLogic.allowDamage(entity, source));
        ServerLivingEntityEvents.AFTER_DEATH.register(DogLogic::afterDeath);
    }
}
