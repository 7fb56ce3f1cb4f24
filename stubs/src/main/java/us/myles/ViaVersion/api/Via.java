package us.myles.ViaVersion.api;

import org.bukkit.Bukkit;

import us.myles.ViaVersion.ViaVersionPlugin;

/** Stand-in for the ViaVersion API class us.myles.ViaVersion.api.Via: access to the running ViaVersion. */
public class Via {

	/** The API of the ViaVersion plugin on this server. */
	public static ViaAPI getAPI() {
		return ((ViaVersionPlugin) Bukkit.getPluginManager().getPlugin("ViaVersion")).getApi();
	}
}
