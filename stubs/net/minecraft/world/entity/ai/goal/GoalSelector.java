// stand-in for Minecraft's goal selector: runs goals by priority, a lower number first
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
	private final List<Entry> entries = new ArrayList<>();
	private int ticks;

	public void addGoal(int priority, Goal goal) {
		entries.add(new Entry(priority, goal));
		entries.sort(Comparator.comparingInt(e -> e.priority));
	}

	public List<Goal> getAvailableGoals() {
		return entries.stream().map(e -> e.goal).toList();
	}

	/**
	 * Stops goals that can't go on, then starts each goal that can when no running goal of the same
	 * or a lower number holds one of its flags; running goals of a higher number that hold one stop.
	 */
	public void tick() {
		ticks++;
		for (Entry e : entries) if (e.running && !e.goal.canContinueToUse()) e.stop();
		for (Entry e : entries) {
			if (e.running || entries.stream().anyMatch(o -> o.running && o.priority <= e.priority && o.sharesFlag(e)) || !e.goal.canUse()) continue;
			for (Entry o : entries) if (o.running && o.sharesFlag(e)) o.stop();
			e.running = true;
			e.goal.start();
		}
		for (Entry e : entries) if (e.running && (e.goal.requiresUpdateEveryTick() || ticks % 2 == 0)) e.goal.tick();
	}

	private static final class Entry {
		final int priority;
		final Goal goal;
		boolean running;

		Entry(int priority, Goal goal) {
			this.priority = priority;
			this.goal = goal;
		}

		boolean sharesFlag(Entry o) {
			return !Collections.disjoint(goal.getFlags(), o.goal.getFlags());
		}

		void stop() {
			running = false;
			goal.stop();
		}
	}
}
