/*
 * Holds the JPEG quality, rotation in degrees and completer of one snapshot request. equals,
 * hashCode and toString are all built from these three fields.
 */
package app.camera;

public final class PendingSnapshot {
    public final int jpegQuality;
    public final int rotationDegrees;
    public final V.i completer;

    public PendingSnapshot(int jpegQuality, int rotationDegrees, V.i completer) {
        this.jpegQuality = jpegQuality;
        this.rotationDegrees = rotationDegrees;
        this.completer = completer;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PendingSnapshot) {
            PendingSnapshot other = (PendingSnapshot) o;
            // Completers are compared with equals, so a null completer makes equals throw
            // NullPointerException, and hashCode does the same.
            return jpegQuality == other.jpegQuality && rotationDegrees == other.rotationDegrees && completer.equals(other.completer);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from quality XOR 0xf4243, then for each later field multiplies by 1000003 and
        // XORs that field in. This mixes quality, rotation and completer in a fixed order.
        return ((jpegQuality ^ 0xf4243) * 1000003 ^ rotationDegrees) * 1000003 ^ completer.hashCode();
    }

    @Override
    public final String toString() {
        return "PendingSnapshot{jpegQuality=" + jpegQuality + ", rotationDegrees=" + rotationDegrees + ", completer=" + completer + "}";
    }
}
