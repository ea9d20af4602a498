// Stand-in for Play Games' snapshot: Q() metadata, h0() contents.
package f0;

public class a_2 {
    private final e_2 metadata;
    private final Contents contents;

    public a_2(e_2 metadata, byte[] bytes) {
        this.metadata = metadata;
        this.contents = new Contents(bytes);
    }

    public e_2 Q() {
        return metadata;
    }

    public Contents h0() {
        return contents;
    }

    /** A snapshot's contents: i0() reads the bytes, B(bytes) writes them. */
    public static class Contents {
        private byte[] bytes;

        Contents(byte[] bytes) {
            this.bytes = bytes.clone();
        }

        public byte[] i0() {
            return bytes.clone();
        }

        public boolean B(byte[] data) {
            if (data == null) return false;
            bytes = data.clone();
            return true;
        }
    }
}
