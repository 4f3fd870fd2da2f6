/*
 * Hooks two points of every wolf: after vanilla goal registration it adds a fetch goal and a
 * monster-targeting guard goal, and after each tick it calls DogLogic.tick. The guard filter reads
 * DogLogic.settings on each target search, so a behavior change takes effect without
 * re-registering goals.
 */
package com.elnenex.mixin;

import com.elnenex.DogLogic;
import com.elnenex.DogSettings;
import com.elnenex.FetchItemsGoal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Wolf.class)
public abstract class WolfMixin extends TamableAnimal {
    protected WolfMixin(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void elnenex$addGoals(CallbackInfo ci) {
        // The cast goes through Object because the compiler types this as WolfMixin, not Wolf;
        // once the code is merged into Wolf, the cast holds.
        Wolf self = (Wolf) (Object) this;
        // Fetch uses priority 5 here, and guarding uses 4 in the separate target selector; 256.0
        // is 16 squared, because squared distances are compared.
        goalSelector.addGoal(5, new FetchItemsGoal(self));
        // Guarding dogs attack non-creeper monsters within 16 blocks of their owner
        targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(
                self,
                Monster.class,
                true,
                (target, level) -> self.isTame()
                        && !self.isOrderedToSit()
                        && !(target instanceof Creeper)
                        && DogLogic.settings(self).behavior() == DogSettings.Behavior.GUARD
                        && self.getOwner() != null
                        && target.distanceToSqr(self.getOwner()) < 256.0));
    }

    /**
     * Runs after the vanilla tick logic has finished, on every tick.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void elnenex$tick(CallbackInfo ci) {
        DogLogic.tick((Wolf) (Object) this);
    }
}
