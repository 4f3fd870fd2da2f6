/*
 * An AI goal that fetches items: while the owner is near and collecting is on, the wolf picks the
 * nearest matching item, runs to it, and on contact hands the stack to the owner through deliver.
 * canUse searches at most once every ten calls and stores the target. start paths to the target,
 * and tick looks at it, paths again every 10 ticks and delivers on contact. stop puts an item the
 * wolf gave up on into skip for 30 seconds, and findItem ignores it while it is there. The goal
 * claims MOVE and LOOK, so goals that use those cannot run alongside it.
 */
package com.elnenex;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Runs to items on the ground near the owner and, once it reaches one, hands it straight to the
 * owner, dropping whatever doesn't fit at the owner's feet.
 */
public class FetchItemsGoal extends Goal {
    /**
     * The search box reaches SEARCH blocks sideways and 4 up and down from the wolf. GIVE_UP_TICKS
     * is 160 ticks, or 8 seconds.
     */
    private static final double SEARCH = 12.0;
    private static final double OWNER_RANGE = 20.0;
    private static final int GIVE_UP_TICKS = 20 * 8;

    private final Wolf wolf;
    private @Nullable ItemEntity target;
    private int ticks;
    /**
     * Counts down canUse calls between searches.
     */
    private int searchCooldown;
    /** Items the dog couldn't get to, so it doesn't stare at the same unreachable stack all day. */
    private final Map<UUID, Long> skip = new HashMap<>();

    public FetchItemsGoal(Wolf wolf) {
        this.wolf = wolf;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * Null when the owner is not a player, is in another level, is dead or is a spectator. A null
     * owner stops the goal and blocks new searches.
     */
    private @Nullable Player owner() {
        if (!(wolf.getOwner() instanceof Player p) || p.level() != wolf.level() || !p.isAlive() || p.isSpectator()) {
            return null;
        }
        return p;
    }

    /**
     * The goal stays off while the dog sits, rides, is leashed or has a target, and while
     * collecting is OFF, so any fight comes first.
     */
    private boolean allowed() {
        return wolf.isTame() && !wolf.isOrderedToSit() && !wolf.isPassenger() && !wolf.isLeashed()
                && wolf.getTarget() == null
                && DogLogic.settings(wolf).collect() != DogSettings.Collect.OFF;
    }

    @Override
    public boolean canUse() {
        // With the pre-decrement and a reset of 10, a search runs on every tenth call. When the
        // goal is not allowed it returns before the reset, so the count keeps falling and a search
        // runs as soon as the goal is allowed again.
        if (--searchCooldown > 0 || !allowed()) return false;
        searchCooldown = 10;
        Player owner = owner();
        // The owner must be within 24 blocks (squared distance 576).
        if (owner == null || owner.distanceToSqr(wolf) > 24 * 24) return false;
        target = findItem(owner);
        return target != null;
    }

    private @Nullable ItemEntity findItem(Player owner) {
        DogSettings.Collect mode = DogLogic.settings(wolf).collect();
        long now = wolf.level().getGameTime();
        // Each map value is the game time when its entry ends, so old entries are removed here and
        // the map stays small.
        skip.values().removeIf(t -> t < now);

        ItemEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (ItemEntity item : wolf.level().getEntitiesOfClass(ItemEntity.class,
                wolf.getBoundingBox().inflate(SEARCH, 4, SEARCH))) {
            if (!item.isAlive() || item.hasPickUpDelay() || skip.containsKey(item.getUUID())) continue;
            if (item.getOwner() == owner) continue; // the owner dropped it themselves
            if (item.distanceToSqr(owner) > OWNER_RANGE * OWNER_RANGE) continue; // don't chase drops far from you
            if (!ItemFilter.accepts(mode, item.getItem())) continue;
            // Comparing squared distances is enough to find the nearest item.
            double d = item.distanceToSqr(wolf);
            if (d < bestDist) {
                bestDist = d;
                best = item;
            }
        }
        return best;
    }

    @Override
    public boolean canContinueToUse() {
        // The goal ends when the item is gone, after 8 seconds of trying, or when the allowed or
        // owner checks fail.
        return target != null && target.isAlive() && ticks < GIVE_UP_TICKS && allowed() && owner() != null;
    }

    @Override
    public void start() {
        ticks = 0;
        // 1.25 is the speed multiplier for the path.
        if (target != null) wolf.getNavigation().moveTo(target, 1.25);
    }

    @Override
    public void stop() {
        // An item is skipped only when the wolf timed out and the item is still there. After a
        // delivery the target is already null, so nothing is added.
        if (target != null && target.isAlive() && ticks >= GIVE_UP_TICKS) {
            skip.put(target.getUUID(), wolf.level().getGameTime() + 20 * 30);
        }
        target = null;
        wolf.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // The goal updates on every tick so the contact check and the look control never miss a
        // tick.
        return true;
    }

    @Override
    public void tick() {
        ItemEntity item = target;
        Player owner = owner();
        if (item == null || owner == null || !item.isAlive()) return;
        ticks++;
        wolf.getLookControl().setLookAt(item, 30f, 30f);

        // The wolf's box grown by 0.8 sideways and 0.5 up and down counts as reach, so the wolf
        // need not stand exactly on the item.
        if (wolf.getBoundingBox().inflate(0.8, 0.5, 0.8).intersects(item.getBoundingBox())) {
            deliver(wolf, item, owner);
            // With the target cleared, canContinueToUse fails and the goal stops without adding
            // the item to skip.
            target = null;
            return;
        }
        // The item can move, so the path is rebuilt every 10 ticks.
        if (ticks % 10 == 0) wolf.getNavigation().moveTo(item, 1.25);
    }

    /** Gives the items to the owner and puts whatever doesn't fit back on the ground by them. */
    static void deliver(Wolf wolf, ItemEntity item, LivingEntity owner) {
        // The copy is what the inventory takes from, and count is read before the add shrinks it.
        // The collected total therefore counts the whole stack, even when part of it is dropped.
        ItemStack stack = item.getItem().copy();
        int count = stack.getCount();

        // Shows the item being picked up by the owner.
        owner.take(item, count);

        if (owner instanceof Player p) {
            // Whatever fits goes into the inventory; the stack keeps the rest.
            p.getInventory().add(stack);
        }
        if (!stack.isEmpty()) {
            // Non-players, or a full inventory: drop at their feet like a throw.
            ItemEntity drop = new ItemEntity(owner.level(), owner.getX(), owner.getY() + 0.3, owner.getZ(), stack);
            // Setting the owner as thrower means findItem sees the drop as the owner's own, so the
            // dog does not fetch it again.
            drop.setThrower(owner);
            owner.level().addFreshEntity(drop);
        }

        // The original entity is removed only after its copy has been handed over or dropped.
        item.discard();
        if (owner.level() instanceof ServerLevel level) {
            level.playSound(null, wolf.getX(), wolf.getY(), wolf.getZ(),
                    SoundEvents.ITEM_PICKUP, SoundSource.NEUTRAL, 0.3f, 1.4f);
        }
        // Uses the count taken before delivery, e.g. a 16-item stack adds 16.
        DogLogic.update(wolf, s -> s.addCollected(count));
    }
}
