/*
 * A single enum constant describes the wand: its material, its red display name, the damage it
 * sets on a hit, and the sound played when it fires.
 */
package rennovo;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;

public enum Zauberstab {

	/**
	 * Damage 0 is the value the hit listener applies on each wand hit.
	 */
	Zauberstab(Material.BLAZE_ROD, ChatColor.RED + "Magic Wand", 0, Sound.ENTITY_IRONGOLEM_DEATH);
	
	Material material;
	String display;
	int damage;
	Sound sound;
	
	Zauberstab(Material material, String display, int damage, Sound sound) {
		this.material = material;
		this.display = display;
		this.damage = damage;
		this.sound = sound;
	}
	
	public Material getMaterial() {
		return material;
	}
	
	public String getDisplay() {
		return display;
	}
	
	public int getDamage() {
		return damage;
	}
	
	public Sound getSound() {
		return sound;
	}
}
