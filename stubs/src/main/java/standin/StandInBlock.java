package standin;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.block.data.BlockData;

/**
 * Stand-in server (not a real Minecraft server): a block of a stand-in world: type, data and sign
 * lines. Each version's CraftBlock extends it.
 */
public abstract class StandInBlock implements Block {

	private final StandInWorld world;
	private final int x;
	private final int y;
	private final int z;

	protected StandInBlock(StandInWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** The live state of this place in the world. */
	private StandInWorld.Cell cell() {
		return world.cell(x, y, z);
	}

	@Override
	public byte getData() {
		return cell().data;
	}

	@Override
	public void setData(byte data) {
		if (getType() != Material.AIR) {
			cell().data = data;
		}
	}

	@Override
	public BlockData getBlockData() {
		return new Data(getType());
	}

	@Override
	public Block getRelative(int modX, int modY, int modZ) {
		return world.getBlockAt(x + modX, y + modY, z + modZ);
	}

	@Override
	public Block getRelative(BlockFace face) {
		return getRelative(face.getModX(), face.getModY(), face.getModZ());
	}

	@Override
	public Material getType() {
		return cell().type;
	}

	@Override
	public World getWorld() {
		return world;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public int getZ() {
		return z;
	}

	@Override
	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	@Override
	public void setBlockData(BlockData data) {
		setType(data.getMaterial());
	}

	@Override
	public void setType(Material type) {
		world.set(x, y, z, type);
	}

	/**
	 * The applyPhysics flag is ignored, so no physics runs either way, unlike a real server, which
	 * runs block physics updates when the flag is true.
	 */
	@Override
	public void setType(Material type, boolean applyPhysics) {
		setType(type);
	}

	/**
	 * Only two kinds of state exist here: a sign state for any material whose name contains SIGN
	 * and a plain state for everything else, where a real server gives type-specific states such
	 * as chests or furnaces.
	 */
	@Override
	public BlockState getState() {
		return getType().name().contains("SIGN") ? new SignState() : new State();
	}

	@Override
	public boolean isEmpty() {
		return getType() == Material.AIR;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof StandInBlock && ((StandInBlock) o).world == world && ((StandInBlock) o).x == x && ((StandInBlock) o).y == y && ((StandInBlock) o).z == z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(world.getName(), x, y, z);
	}

	@Override
	public String toString() {
		return "CraftBlock{" + world.getName() + " " + x + " " + y + " " + z + " " + getType() + "}";
	}

	/** The state of this block, as read now; update() writes it back. */
	class State implements BlockState {
		final Material stateType = StandInBlock.this.getType();
		final String[] lines = cell().lines.clone();

		@Override
		public Block getBlock() {
			return StandInBlock.this;
		}

		@Override
		public Material getType() {
			return stateType;
		}

		@Override
		public World getWorld() {
			return world;
		}

		@Override
		public Location getLocation() {
			return StandInBlock.this.getLocation();
		}

		@Override
		public boolean update() {
			return update(false);
		}

		@Override
		public boolean update(boolean force) {
			if (StandInBlock.this.getType() != stateType && !force) {
				return false;
			}
			setType(stateType);
			System.arraycopy(lines, 0, cell().lines, 0, 4);
			return true;
		}
	}

	/** The state of a sign: its four lines. */
	final class SignState extends State implements Sign {
		@Override
		public String[] getLines() {
			return lines.clone();
		}

		@Override
		public String getLine(int index) {
			return lines[index];
		}

		@Override
		public void setLine(int index, String line) {
			lines[index] = line;
		}
	}

	/** Block data: the material. */
	static final class Data implements BlockData {
		private final Material material;

		Data(Material material) {
			this.material = material;
		}

		@Override
		public Material getMaterial() {
			return material;
		}

		/**
		 * The string has only the namespaced material, with no bracketed block-state properties as
		 * a real server includes.
		 */
		@Override
		public String getAsString() {
			return "minecraft:" + material.name().toLowerCase();
		}

		@Override
		public BlockData clone() {
			return new Data(material);
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Data && ((Data) o).material == material;
		}

		@Override
		public int hashCode() {
			return material.hashCode();
		}
	}
}
