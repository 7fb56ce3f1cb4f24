/*
 * Holds the map list and lobby state: the constructor takes every top-level config key except
 * lobby as a map name, creates the lobby world and reads its spawn point. loadMap replaces the
 * current map loader, which getCurrentMap then exposes to callers, and pickRandomMaps draws vote
 * candidates from the map list.
 */
package me.Solnonor.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import me.Solnonor.compat.ServerVersion;
import me.Solnonor.map.MapLoader;
import me.Solnonor.map.VoidChunkGenerator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.configuration.Configuration;

public final class LobbyManager {
    private final ArrayList<String> maps = new ArrayList<>();
    private MapLoader currentMap = null;

    private Location lobbySpawn;

    public LobbyManager(Configuration config) {
        for (String s : config.getKeys(false)) {
            if (s.equalsIgnoreCase("lobby")) continue;
            this.maps.add(s);
        }
        // Create lobby
        WorldCreator wc = new WorldCreator("lobby");
        // The two listed v1_8 versions get a flat world, and all other versions use the void
        // generator.
        if (ServerVersion.nmsVersion.equals("v1_8_R1") || ServerVersion.nmsVersion.equals("v1_8_R2")) {
            wc.type(WorldType.FLAT);
        } else {
            wc.generator(new VoidChunkGenerator());
        }
        Bukkit.createWorld(wc);

        // Set lobby location
        String loc = config.getString("lobby.spawn");
        // Parsed after createWorld, because parseLocation looks the lobby world up by name.
        this.lobbySpawn = parseLocation(loc);
    }

    /**
     * Accepts x,y,z or x,y,z,yaw,pitch, such as 0,64,0,90,0; any other number of parts returns
     * null, and a non-numeric part throws NumberFormatException.
     */
    private static Location parseLocation(String in) {
        Location lobby = null;
        String[] params = in.split(",");
        if (params.length == 3 || params.length == 5) {
            double x = Double.parseDouble(params[0]);
            double y = Double.parseDouble(params[1]);
            double z = Double.parseDouble(params[2]);
            lobby = new Location(Bukkit.getWorld("lobby"), x, y, z);
            if (params.length == 5) {
                lobby.setYaw(Float.parseFloat(params[3]));
                lobby.setPitch(Float.parseFloat(params[4]));
            }
        }
        return lobby;
    }

    public final List<String> getMaps() {
        return this.maps;
    }

    public final boolean loadMap(String mapName) {
        // The new loader replaces the old one even when load returns false.
        this.currentMap = new MapLoader();
        return this.currentMap.load(mapName);
    }

    public final MapLoader getCurrentMap() {
        return this.currentMap;
    }

    public final Location getLobbySpawn() {
        return lobbySpawn;
    }

    /**
     * Shuffles a copy so the stored order is kept; five maps give three picks, and two maps give
     * both.
     */
    public final List<String> pickRandomMaps() {
        LinkedList<String> copy = new LinkedList<>(this.maps);
        Collections.shuffle(copy);
        return copy.subList(0, Math.min(3, copy.size()));
    }

    private void clearCurrentMap() {
        this.currentMap = null;
    }

}
