package org.bukkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the Bukkit API class org.bukkit.FireworkEffect: one burst of a firework (type, colours, fades). */
public final class FireworkEffect {

	/** Stand-in for the Bukkit API enum org.bukkit.FireworkEffect.Type. */
	public enum Type {
		BALL,
		BALL_LARGE,
		STAR,
		BURST,
		CREEPER
	}

	private final boolean flicker;
	private final boolean trail;
	private final List<Color> colors;
	private final List<Color> fadeColors;
	private final Type type;

	FireworkEffect(boolean flicker, boolean trail, List<Color> colors, List<Color> fadeColors, Type type) {
		if (colors.isEmpty()) {
			throw new IllegalStateException("Cannot make FireworkEffect without any color");
		}
		this.flicker = flicker;
		this.trail = trail;
		this.colors = Collections.unmodifiableList(new ArrayList<>(colors));
		this.fadeColors = Collections.unmodifiableList(new ArrayList<>(fadeColors));
		this.type = type;
	}

	public static Builder builder() {
		return new Builder();
	}

	public boolean hasFlicker() {
		return flicker;
	}

	public boolean hasTrail() {
		return trail;
	}

	public List<Color> getColors() {
		return colors;
	}

	public List<Color> getFadeColors() {
		return fadeColors;
	}

	public Type getType() {
		return type;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof FireworkEffect)) {
			return false;
		}
		FireworkEffect that = (FireworkEffect) obj;
		return flicker == that.flicker && trail == that.trail && type == that.type && colors.equals(that.colors) && fadeColors.equals(that.fadeColors);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(flicker, trail, colors, fadeColors, type);
	}

	@Override
	public String toString() {
		return "FireworkEffect{type=" + type + ", colors=" + colors + ", fadeColors=" + fadeColors + ", flicker=" + flicker + ", trail=" + trail + "}";
	}

	/** Stand-in for the Bukkit API class org.bukkit.FireworkEffect.Builder. */
	public static final class Builder {

		private boolean flicker = false;
		private boolean trail = false;
		private final List<Color> colors = new ArrayList<>();
		private final List<Color> fadeColors = new ArrayList<>();
		private Type type = Type.BALL;

		Builder() {
		}

		public Builder with(Type type) {
			// A null type is stored here, while Bukkit rejects it with IllegalArgumentException.
			this.type = type;
			return this;
		}

		public Builder withFlicker() {
			flicker = true;
			return this;
		}

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public Builder withTrail() {
			trail = true;
			return this;
		}

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public Builder withColor(Color... colors) {
			// List.of throws NullPointerException on a null colour, where Bukkit throws
			// IllegalArgumentException.
			this.colors.addAll(List.of(colors));
			return this;
		}

		public Builder withFade(Color... colors) {
			this.fadeColors.addAll(List.of(colors));
			return this;
		}

		public FireworkEffect build() {
			return new FireworkEffect(flicker, trail, colors, fadeColors, type);
		}
	}
}
