package protocolsupport.api;

/** Stand-in for the ProtocolSupport API enum protocolsupport.api.ProtocolVersion: client versions with their protocol ids. */
public enum ProtocolVersion {
	MINECRAFT_1_18_2(758),
	MINECRAFT_1_17_1(756),
	MINECRAFT_1_16_5(754),
	MINECRAFT_1_15_2(578),
	MINECRAFT_1_14_4(498),
	MINECRAFT_1_13_2(404),
	MINECRAFT_1_12_2(340),
	MINECRAFT_1_11_1(316),
	MINECRAFT_1_10(210),
	MINECRAFT_1_9_4(110),
	MINECRAFT_1_9(107),
	MINECRAFT_1_8(47),
	MINECRAFT_1_7_10(5),
	MINECRAFT_1_7_5(4),
	MINECRAFT_1_6_4(78),
	MINECRAFT_1_6_2(74),
	MINECRAFT_1_6_1(73),
	MINECRAFT_1_5_2(61),
	UNKNOWN(-1);

	private final int id;

	ProtocolVersion(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** Stand-in glue: the version with this protocol id, or UNKNOWN. */
	public static ProtocolVersion byId(int id) {
		for (ProtocolVersion version : values()) {
			if (version.id == id) {
				return version;
			}
		}
		return UNKNOWN;
	}
}
