/*
 * An immutable record of one dog's options and counters. It carries a Codec for saving on the
 * entity, a StreamCodec for sending over the network, and copy methods that each change one field.
 * DEFAULT and the codec's per-field fallbacks hold the same values, so a dog with no attachment
 * and a save with missing keys read the same. Each enum constant carries a short label and a
 * longer help text.
 */
package com.elnenex;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;

/**
 * Everything a dog can be set to, in one place.
 *
 * Records are immutable: every time the dog changes, a brand-new copy is made.
 */
public record DogSettings(
        boolean invincible,
        Collect collect,
        Behavior behavior,
        boolean regen,
        boolean ownerSafe,
        boolean glow,
        boolean swift,
        boolean dangerBark,
        int collected,
        int kills) {

    /**
     * Owner safety on, DEFEND behavior, every other option off, and both counters at zero.
     */
    public static final DogSettings DEFAULT = new DogSettings(
            false, Collect.OFF, Behavior.DEFEND, false, true, false, false, false, 0, 0);

    /** What a saved dog looks like on disk. */
    public static final Codec<DogSettings> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.BOOL.optionalFieldOf("invincible", false).forGetter(DogSettings::invincible),
            enumCodec(Collect.class).optionalFieldOf("collect", Collect.OFF).forGetter(DogSettings::collect),
            enumCodec(Behavior.class).optionalFieldOf("behavior", Behavior.DEFEND).forGetter(DogSettings::behavior),
            Codec.BOOL.optionalFieldOf("regen", false).forGetter(DogSettings::regen),
            Codec.BOOL.optionalFieldOf("owner_safe", true).forGetter(DogSettings::ownerSafe),
            Codec.BOOL.optionalFieldOf("glow", false).forGetter(DogSettings::glow),
            Codec.BOOL.optionalFieldOf("swift", false).forGetter(DogSettings::swift),
            Codec.BOOL.optionalFieldOf("danger_bark", false).forGetter(DogSettings::dangerBark),
            Codec.INT.optionalFieldOf("collected", 0).forGetter(DogSettings::collected),
            Codec.INT.optionalFieldOf("kills", 0).forGetter(DogSettings::kills)
    ).apply(i, DogSettings::new));

    /** What goes over the network. One byte of flags, then two bytes, then two numbers. */
    public static final StreamCodec<ByteBuf, DogSettings> STREAM_CODEC = StreamCodec.of(
            (buf, s) -> {
                // One bit per boolean: invincible 1, regen 2, ownerSafe 4, glow 8, swift 16,
                // dangerBark 32. For example, ownerSafe plus glow gives 4 | 8 = 12. All six bits
                // fit in one byte.
                int flags = (s.invincible ? 1 : 0) | (s.regen ? 2 : 0) | (s.ownerSafe ? 4 : 0)
                        | (s.glow ? 8 : 0) | (s.swift ? 16 : 0) | (s.dangerBark ? 32 : 0);
                buf.writeByte(flags);
                // Unlike the saved form, enums go over the network as ordinals, so both sides need
                // the constants in the same order.
                buf.writeByte(s.collect.ordinal());
                buf.writeByte(s.behavior.ordinal());
                buf.writeInt(s.collected);
                buf.writeInt(s.kills);
            },
            buf -> {
                // readByte is signed, but all six flags sit below 64, so the sign never touches
                // them.
                int flags = buf.readByte();
                // floorMod folds any byte into range. With four Collect values, 5 gives 1 (FOOD)
                // and -1 gives 3 (ALL).
                Collect c = Collect.values()[Math.floorMod(buf.readByte(), Collect.values().length)];
                Behavior b = Behavior.values()[Math.floorMod(buf.readByte(), Behavior.values().length)];
                // Reads must follow the write order. Java evaluates arguments left to right, so
                // the first readInt fills collected and the second fills kills.
                return new DogSettings((flags & 1) != 0, c, b, (flags & 2) != 0, (flags & 4) != 0,
                        (flags & 8) != 0, (flags & 16) != 0, (flags & 32) != 0,
                        buf.readInt(), buf.readInt());
            });

    /** Saves an enum by its name; unknown names fall back to the first value. */
    private static <E extends Enum<E>> Codec<E> enumCodec(Class<E> type) {
        // Decoding ignores case and encoding writes lowercase names. An unknown name becomes the
        // first constant, which is OFF for Collect and DEFEND for Behavior.
        E[] values = type.getEnumConstants();
        return Codec.STRING.xmap(
                s -> {
                    for (E e : values) if (e.name().equalsIgnoreCase(s)) return e;
                    return values[0];
                },
                e -> e.name().toLowerCase());
    }

    // ---- small "what if it was different" helpers, one per setting ----

    public DogSettings withInvincible(boolean v) { return new DogSettings(v, collect, behavior, regen, ownerSafe, glow, swift, dangerBark, collected, kills); }
    public DogSettings withCollect(Collect v) { return new DogSettings(invincible, v, behavior, regen, ownerSafe, glow, swift, dangerBark, collected, kills); }
    public DogSettings withBehavior(Behavior v) { return new DogSettings(invincible, collect, v, regen, ownerSafe, glow, swift, dangerBark, collected, kills); }
    public DogSettings withRegen(boolean v) { return new DogSettings(invincible, collect, behavior, v, ownerSafe, glow, swift, dangerBark, collected, kills); }
    public DogSettings withOwnerSafe(boolean v) { return new DogSettings(invincible, collect, behavior, regen, v, glow, swift, dangerBark, collected, kills); }
    public DogSettings withGlow(boolean v) { return new DogSettings(invincible, collect, behavior, regen, ownerSafe, v, swift, dangerBark, collected, kills); }
    public DogSettings withSwift(boolean v) { return new DogSettings(invincible, collect, behavior, regen, ownerSafe, glow, v, dangerBark, collected, kills); }
    public DogSettings withDangerBark(boolean v) { return new DogSettings(invincible, collect, behavior, regen, ownerSafe, glow, swift, v, collected, kills); }
    /**
     * Adds n to the collected count and copies the other fields unchanged. Fetching passes a
     * delivered stack's size here.
     */
    public DogSettings addCollected(int n) { return new DogSettings(invincible, collect, behavior, regen, ownerSafe, glow, swift, dangerBark, collected + n, kills); }
    /**
     * Matches UnaryOperator<DogSettings> as a method reference, which is how afterDeath passes it
     * to update.
     */
    public DogSettings addKill() { return new DogSettings(invincible, collect, behavior, regen, ownerSafe, glow, swift, dangerBark, collected, kills + 1); }

    /**
     * The order of these constants is part of the network format through their ordinals, and
     * ItemFilter.accepts handles each one.
     */
    public enum Collect {
        OFF("Off", "Doesn't pick anything up"),
        FOOD("Food only", "Meat, fish, bread, crops you can eat..."),
        GOOD("Good stuff", "Food, ores, gems, ingots, mob drops, tools, armor and rare items. Skips dirt, cobble, seeds and other junk"),
        ALL("Everything", "Every item lying on the ground near you");

        /**
         * Display text for each choice: label is the short name and help is the longer
         * description.
         */
        public final String label;
        public final String help;
        Collect(String label, String help) { this.label = label; this.help = help; }
    }

    /**
     * Within this code, DogLogic.tick acts only on PASSIVE, by clearing the wolf's target.
     */
    public enum Behavior {
        DEFEND("Defend", "Normal dog: fights what attacks you and what you attack"),
        GUARD("Guard", "Also hunts any hostile mob that comes close (except creepers)"),
        PASSIVE("Passive", "Never fights anything");

        public final String label;
        public final String help;
        Behavior(String label, String help) { this.label = label; this.help = help; }
    }
}
