package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

/** Stand-in for the Bukkit API class org.bukkit.util.Vector: a mutable 3D vector. */
public class Vector implements Cloneable {

	protected double x;
	protected double y;
	protected double z;

	public Vector() {
	}

	public Vector(int x, int y, int z) {
		this((double) x, y, z);
	}

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector add(Vector vec) {
		x += vec.x;
		y += vec.y;
		z += vec.z;
		return this;
	}

	public Vector subtract(Vector vec) {
		x -= vec.x;
		y -= vec.y;
		z -= vec.z;
		return this;
	}

	public Vector multiply(int m) {
		return multiply((double) m);
	}

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public Vector multiply(float m) {
		return multiply((double) m);
	}

	public double length() {
		return Math.sqrt(lengthSquared());
	}

	public double lengthSquared() {
		return x * x + y * y + z * z;
	}

	public double distance(Vector o) {
		return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
	}

	public Vector normalize() {
		double length = length();
		x /= length;
		y /= length;
		z /= length;
		return this;
	}

	public double getX() {
		return x;
	}

	public int getBlockX() {
		return Location.locToBlock(x);
	}

	public double getY() {
		return y;
	}

	public int getBlockY() {
		return Location.locToBlock(y);
	}

	public double getZ() {
		return z;
	}

	public int getBlockZ() {
		return Location.locToBlock(z);
	}

	public Vector setX(double x) {
		this.x = x;
		return this;
	}

	public Vector setY(double y) {
		this.y = y;
		return this;
	}

	public Vector setZ(double z) {
		this.z = z;
		return this;
	}

	public Location toLocation(World world) {
		return new Location(world, x, y, z);
	}

	@Override
	public Vector clone() {
		try {
			return (Vector) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Vector)) {
			return false;
		}
		Vector other = (Vector) obj;
		// Bukkit's Vector also requires both objects to be of the same class, so here a Vector
		// subclass can equal a plain Vector where it would not there.
		return Math.abs(x - other.x) < 0.000001 && Math.abs(y - other.y) < 0.000001 && Math.abs(z - other.z) < 0.000001;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		hash = 79 * hash + Long.hashCode(Double.doubleToLongBits(x));
		hash = 79 * hash + Long.hashCode(Double.doubleToLongBits(y));
		hash = 79 * hash + Long.hashCode(Double.doubleToLongBits(z));
		return hash;
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
