/* Stand-in for Bukkit's Location (Minecraft 1.12 server), not the real API. */
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.util.Vector;

public class Location {

	private final World world;
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYaw() {
		return yaw;
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}

	public float getPitch() {
		return pitch;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	/** The unit vector the location looks along: yaw turns from south (+z) towards west (-x), pitch looks down. */
	public Vector getDirection() {
		double yawRad = Math.toRadians(yaw);
		double pitchRad = Math.toRadians(pitch);
		return new Vector(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z, yaw, pitch);
	}

	/**
	 * Prints only the three coordinates, such as "10.0 64.0 10.0", unlike Bukkit, whose Location
	 * string also names the world, yaw and pitch.
	 */
	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}

	/**
	 * Unlike Bukkit's Location.serialize, this map holds the "==" key itself, and yaw and pitch
	 * are written as double rather than float.
	 */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("==", "org.bukkit.Location");
		map.put("world", world.getName());
		map.put("x", x);
		map.put("y", y);
		map.put("z", z);
		map.put("yaw", (double) yaw);
		map.put("pitch", (double) pitch);
		return map;
	}

	public static Location deserialize(Map<?, ?> map) {
		return new Location(Bukkit.getWorld((String) map.get("world")), number(map, "x"), number(map, "y"), number(map, "z"),
				(float) number(map, "yaw"), (float) number(map, "pitch"));
	}

	private static double number(Map<?, ?> map, String key) {
		return ((Number) map.get(key)).doubleValue();
	}
}
