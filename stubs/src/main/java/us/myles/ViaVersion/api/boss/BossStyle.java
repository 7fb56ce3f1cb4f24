package us.myles.ViaVersion.api.boss;

/** Stand-in for the ViaVersion API enum us.myles.ViaVersion.api.boss.BossStyle. */
public enum BossStyle {
	SOLID(0),
	SEGMENTED_6(1),
	SEGMENTED_10(2),
	SEGMENTED_12(3),
	SEGMENTED_20(4);

	private final int id;

	BossStyle(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
