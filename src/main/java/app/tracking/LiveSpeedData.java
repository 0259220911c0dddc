package app.tracking;

/** The latest fix's speed in km/h and its accuracy in metres. */
public final class LiveSpeedData {
    public final float speedKmh;
    public final float accuracy;

    public LiveSpeedData(float speedKmh, float accuracy) {
        this.speedKmh = speedKmh;
        this.accuracy = accuracy;
    }
}
