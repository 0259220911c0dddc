/*
 * Once a result arrives, tears down one surface opened by a DefaultSurfaceProcessor for a request.
 * It clears the request's m and n, then detaches and releases the SurfaceTexture and releases the
 * Surface. Finally it decrements the processor's i_2 count and calls e.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import y.e0_2;

public final class SurfaceReleaser implements q0.a_2 {
    public final DefaultSurfaceProcessor processor;
    public final e0_2 surfaceRequest;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public SurfaceReleaser(DefaultSurfaceProcessor defaultSurfaceProcessor, e0_2 surfaceRequest, SurfaceTexture surfaceTexture, Surface surface) {
        this.processor = defaultSurfaceProcessor;
        this.surfaceRequest = surfaceRequest;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override // q0.a_2
    public final void a(Object obj) {
        DefaultSurfaceProcessor defaultSurfaceProcessor = this.processor;
        e0_2 surfaceRequest = this.surfaceRequest;
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        Surface surface = this.surface;
        y.i result = (y.i) obj;
        defaultSurfaceProcessor.getClass();
        // Both fields are reset inside surfaceRequest.a, so code synchronizing on that lock never
        // sees one cleared without the other.
        synchronized (surfaceRequest.a) {
            surfaceRequest.m = null;
            surfaceRequest.n = null;
        }
        // The frame listener is removed before the texture is released.
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
        // The count drops before e() runs, so e sees the count without this surface.
        defaultSurfaceProcessor.i_2--;
        defaultSurfaceProcessor.e();
    }
}
