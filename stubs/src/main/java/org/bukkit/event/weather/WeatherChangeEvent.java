package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Cancellable;

/** Stand-in for the Bukkit API class org.bukkit.event.weather.WeatherChangeEvent: rain starts or stops. */
public class WeatherChangeEvent extends WeatherEvent implements Cancellable {

	private final boolean to;
	private boolean cancel;

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	public WeatherChangeEvent(World world, boolean to) {
		super(world);
		this.to = to;
	}

	public boolean toWeatherState() {
		return to;
	}
}
