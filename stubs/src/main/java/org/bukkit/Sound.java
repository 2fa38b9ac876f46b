/* Stand-in for Bukkit's Sound (Minecraft 1.12 server), not the real API: the sounds X-Sniper plays. */
package org.bukkit;

public enum Sound {
	BLOCK_LEVER_CLICK, ENTITY_BLAZE_HURT, ENTITY_DONKEY_ANGRY, ENTITY_FIREWORK_LAUNCH, ENTITY_FIREWORK_TWINKLE,
	ENTITY_IRONGOLEM_DEATH, ENTITY_PLAYER_LEVELUP
}
