package me.Solnonor.bossbar;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import me.Solnonor.compat.NmsReflection;
import me.Solnonor.compat.ServerVersion;

import org.bukkit.Location;

/**
 * Instances are created for each boss spawned
 */
public final class FakeBoss {

    private int entityTypeId;
    private String title;
    private float progress = 1.0F;
    private Object worldHandle;
    private Object entity;
    private int entityId;

    /**
     * Creates a boss to be spawned
     */
    public FakeBoss(String title, Location location, float progress) {
        this.title = title;
        this.progress = progress;
        // Fixed once per server version when the boss is built; getEntityTypeId returns it unchanged.
        entityTypeId = ServerVersion.isBeforeV1_8 ? 63 : 64;
        // The world handle is captured here, so spawn() uses the world the location was in at
        // construction, even if the player has since changed world.
        worldHandle = NmsReflection.getWorldHandle(location.getWorld());
    }

    /**
     * Returns the entity ID of this boss
     */
    public final int getEntityId() {
        return this.entityId;
    }

    /**
     * Set the title of the boss
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Set the progress of the boss bar
     */
    public final void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Returns the value chosen by server version in the constructor (63 before 1.8, else 64)
     */
    public final int getEntityTypeId() {
        return this.entityTypeId;
    }

    /**
     * Creates the boss entity instance and stores its id
     * @return The created entity instance
     */
    public final Object spawn() {

        // On 1.8 servers the boss is a wither; on every other version it is an ender dragon.
        Class<?> BossEntity = NmsReflection.findPacketClass(ServerVersion.isV1_8 ? "EntityWither" : "EntityEnderDragon");

        try {
            Constructor<?> entityConstructor = BossEntity.getConstructor(NmsReflection.findPacketClass("World"));
            entity = entityConstructor.newInstance(worldHandle);

            // Servers from 1.6 on expose getId; older ones use hashCode as the entity id.
            Method getId = NmsReflection.findMethod(BossEntity, ServerVersion.isAfterV1_6 ? "getId" : "hashCode");
            this.entityId = (int) getId.invoke(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }

    private static String idMethodName() {
        return ServerVersion.isAfterV1_6 ? "getId" : "hashCode";
    }

    private static String entityClassName() {
        return ServerVersion.isV1_8 ? "EntityWither" : "EntityEnderDragon";
    }

    /**
     * Creates a data watcher object for this fake boss entity
     */
    public final Object createDataWatcher() {
        Class<?> Entity = NmsReflection.findPacketClass("Entity");
        Class<?> DataWatcher = NmsReflection.findPacketClass("DataWatcher");
        Object watcher = null;

        try {

            // From 1.6 on, the watcher is bound to entity, so spawn() must run first or null is
            // passed in.
            if (ServerVersion.isAfterV1_6) {
                watcher = DataWatcher.getConstructor(Entity).newInstance(entity);
            } else {
                watcher = DataWatcher.getConstructor().newInstance();
            }

            Method watch = DataWatcher.getMethod("a", int.class, Object.class);
            watch.invoke(watcher, 0, (byte) 0x20);
            // The title is written under both index 10 and index 2.
            watch.invoke(watcher, 10, title);
            watch.invoke(watcher, 2, title);

            if (ServerVersion.isBeforeV1_8) {
                // Progress is scaled only before 1.8; for example, 0.5 becomes 10 on v1_6_R1 and
                // 100 on other versions.
                watch.invoke(watcher, 6, ServerVersion.nmsVersion.equals("v1_6_R1") ? progress * 20F : progress * 200F);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return watcher;
    }

}
