/*
 * Runs one of two deferred actions on a shared request: kind 0 calls the request's c method, and
 * every other kind calls cancel(true) on the request's f field.
 */
package app.camera;

import y.e0_2;

public final class ActionRunnable implements Runnable {
    // Selects which action this runnable performs.
    public final int kind;
    public final e0_2 request;

    public ActionRunnable(e0_2 request, int kind) {
        this.kind = kind;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.request.c();
                break;
            default:
                this.request.f.cancel(true);
                break;
        }
    }
}
