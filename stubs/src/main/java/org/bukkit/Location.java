package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.util.Vector;

/** Stand-in for the Bukkit API class org.bukkit.Location: a position with yaw and pitch in a world. */
public class Location implements Cloneable, ConfigurationSerializable {

	private World world;
	private double x;
	private double y;
	private double z;
	private float pitch;
	private float yaw;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.pitch = pitch;
		this.yaw = yaw;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}

	public Block getBlock() {
		return world.getBlockAt(this);
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getX() {
		return x;
	}

	public int getBlockX() {
		return locToBlock(x);
	}

	public void setY(double y) {
		this.y = y;
	}

	public double getY() {
		return y;
	}

	public int getBlockY() {
		return locToBlock(y);
	}

	public void setZ(double z) {
		this.z = z;
	}

	public double getZ() {
		return z;
	}

	public int getBlockZ() {
		return locToBlock(z);
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}

	public float getYaw() {
		return yaw;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	public float getPitch() {
		return pitch;
	}

	/** The unit vector this location's yaw and pitch look along. */
	public Vector getDirection() {
		Vector vector = new Vector();
		double rotX = Math.toRadians(getYaw());
		double rotY = Math.toRadians(getPitch());
		vector.setY(-Math.sin(rotY));
		double xz = Math.cos(rotY);
		vector.setX(-xz * Math.sin(rotX));
		vector.setZ(xz * Math.cos(rotX));
		return vector;
	}

	public Location add(Location vec) {
		if (vec == null || vec.getWorld() != getWorld()) {
			throw new IllegalArgumentException("Cannot add Locations of differing worlds");
		}
		return add(vec.x, vec.y, vec.z);
	}

	public Location add(Vector vec) {
		return add(vec.getX(), vec.getY(), vec.getZ());
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Location subtract(Location vec) {
		if (vec == null || vec.getWorld() != getWorld()) {
			throw new IllegalArgumentException("Cannot subtract Locations of differing worlds");
		}
		return add(-vec.x, -vec.y, -vec.z);
	}

	public Location subtract(Vector vec) {
		return add(-vec.getX(), -vec.getY(), -vec.getZ());
	}

	public Location subtract(double x, double y, double z) {
		return add(-x, -y, -z);
	}

	public Location multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public double length() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	public double distance(Location o) {
		return Math.sqrt(distanceSquared(o));
	}

	public double distanceSquared(Location o) {
		if (o == null) {
			throw new IllegalArgumentException("Cannot measure distance to a null location");
		} else if (o.getWorld() == null || getWorld() == null) {
			throw new IllegalArgumentException("Cannot measure distance to a null world");
		} else if (o.getWorld() != getWorld()) {
			throw new IllegalArgumentException("Cannot measure distance between " + getWorld().getName() + " and " + o.getWorld().getName());
		}
		double dx = x - o.x;
		double dy = y - o.y;
		double dz = z - o.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public Vector toVector() {
		return new Vector(x, y, z);
	}

	@Override
	public Location clone() {
		try {
			return (Location) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Location)) {
			return false;
		}
		Location other = (Location) obj;
		return java.util.Objects.equals(world, other.world)
				&& Double.doubleToLongBits(x) == Double.doubleToLongBits(other.x)
				&& Double.doubleToLongBits(y) == Double.doubleToLongBits(other.y)
				&& Double.doubleToLongBits(z) == Double.doubleToLongBits(other.z)
				&& Float.floatToIntBits(pitch) == Float.floatToIntBits(other.pitch)
				&& Float.floatToIntBits(yaw) == Float.floatToIntBits(other.yaw);
	}

	@Override
	public int hashCode() {
		int hash = 3;
		hash = 19 * hash + (world != null ? world.hashCode() : 0);
		hash = 19 * hash + Long.hashCode(Double.doubleToLongBits(x));
		hash = 19 * hash + Long.hashCode(Double.doubleToLongBits(y));
		hash = 19 * hash + Long.hashCode(Double.doubleToLongBits(z));
		hash = 19 * hash + Float.floatToIntBits(pitch);
		hash = 19 * hash + Float.floatToIntBits(yaw);
		return hash;
	}

	@Override
	public String toString() {
		return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z + ",pitch=" + pitch + ",yaw=" + yaw + "}";
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> data = new LinkedHashMap<>();
		if (world != null) {
			data.put("world", world.getName());
		}
		data.put("x", x);
		data.put("y", y);
		data.put("z", z);
		data.put("yaw", yaw);
		data.put("pitch", pitch);
		return data;
	}

	public static Location deserialize(Map<String, Object> args) {
		World world = null;
		if (args.containsKey("world")) {
			world = Bukkit.getWorld((String) args.get("world"));
			if (world == null) {
				throw new IllegalArgumentException("unknown world");
			}
		}
		return new Location(world, num(args.get("x")), num(args.get("y")), num(args.get("z")), (float) num(args.get("yaw")), (float) num(args.get("pitch")));
	}

	private static double num(Object o) {
		// The cast means a missing key throws NullPointerException and a numeric string throws
		// ClassCastException, while Bukkit's NumberConversions parses strings and gives 0 for
		// null.
		return ((Number) o).doubleValue();
	}

	public static int locToBlock(double loc) {
		return (int) Math.floor(loc);
	}
}
