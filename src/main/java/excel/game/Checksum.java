package excel.game;

/**
 * Licence checksum: GameController compares the stored key hash with compute(versionKey, key
 * parts). A plain polynomial hash over the number and the characters of the text.
 */
final class Checksum {
	private Checksum() {
	}

	public static int compute(final int key, final String text) {
		int h = key;
		for (int i = 0; i < text.length(); i++) {
			h = h * 31 + text.charAt(i);
		}
		return h;
	}
}
