/*
 * Exposes the wolf's collar-color setter through a Mixin invoker, so code that casts a wolf to
 * this interface can recolor its collar.
 */
package com.elnenex.mixin;

import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.DyeColor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Wolf.class)
public interface WolfAccessor {
    @Invoker("setCollarColor")
    void elnenex$setCollarColor(DyeColor color);
}
