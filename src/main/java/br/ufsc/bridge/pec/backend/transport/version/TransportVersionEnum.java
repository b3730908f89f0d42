package br.ufsc.bridge.pec.backend.transport.version;

/**
 * Versions of the layout of the forms this system writes; the last one is the current.
 */
public enum TransportVersionEnum {
	V3_2_0(3, 2, 0);

	private final int major;
	private final int minor;
	private final int revision;

	TransportVersionEnum(int major, int minor, int revision) {
		this.major = major;
		this.minor = minor;
		this.revision = revision;
	}

	public static TransportVersionEnum getCurrent() {
		return values()[values().length - 1];
	}

	public String asString() {
		return major + "." + minor + "." + revision;
	}
}
