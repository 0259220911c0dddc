/*
 * Snapshot starter: given a completer, it packs the fixed quality and rotation with it into a
 * PendingSnapshot and submits that to the processor.
 */
package app.camera;

import A.V_2;

public final class SnapshotCompleter implements V.j_2 {
    public final DefaultSurfaceProcessor processor;
    public final int jpegQuality;
    public final int rotationDegrees;

    public SnapshotCompleter(DefaultSurfaceProcessor defaultSurfaceProcessor, int jpegQuality, int rotationDegrees) {
        this.processor = defaultSurfaceProcessor;
        this.jpegQuality = jpegQuality;
        this.rotationDegrees = rotationDegrees;
    }

    @Override // V.j_2
    public final Object f(V.i completer) {
        DefaultSurfaceProcessor defaultSurfaceProcessor = this.processor;
        defaultSurfaceProcessor.getClass();
        PendingSnapshot pendingSnapshot = new PendingSnapshot(this.jpegQuality, this.rotationDegrees, completer);
        // A V_2 task with code 3 carries the pending snapshot, and a D.j_2 built from the same
        // completer goes with it to f. The returned string only labels the operation.
        defaultSurfaceProcessor.f(new V_2(defaultSurfaceProcessor, 3, pendingSnapshot), new D.j_2(completer, 1));
        return "DefaultSurfaceProcessor#snapshot";
    }
}
