package net.pririrel.blxp;

import org.bukkit.entity.Player;

/**
 * Works out a player's XP from level and progress with the game's XP-per-level rule, and changes it
 * so that level, progress and total XP agree afterwards.
 */
public class xpFix {
	private final Player player;

	public xpFix(Player player) {
		this.player = player;
	}

	// XP needed to go from this level to the next
	private static int getExpToNext(int level) {
		if (level <= 15) {
			return 2 * level + 7;
		} else if (level <= 30) {
			return 5 * level - 38;
		}
		return 9 * level - 158;
	}

	public int getCurrentExp() {
		int exp = Math.round(getExpToNext(player.getLevel()) * player.getExp());
		for (int level = 0; level < player.getLevel(); level++) {
			exp += getExpToNext(level);
		}
		return exp;
	}

	// Adds the amount (takes it when negative), never below 0
	public void changeExp(int amount) {
		int total = Math.max(getCurrentExp() + amount, 0);
		int level = 0;
		int rest = total;
		while (rest >= getExpToNext(level)) {
			rest -= getExpToNext(level);
			level++;
		}
		player.setLevel(level);
		player.setExp((float) rest / getExpToNext(level));
		player.setTotalExperience(total);
	}
}
