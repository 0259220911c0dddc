// Part of the server stand-in: the day's trip summary computed from the stored pings.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class TripCalculator {
    /** Between two consecutive pings: distance, minutes and speed. */
    private static final class Step {
        FieldServer.Ping from, to;
        double km, minutes, kmh;
        boolean moving;
    }

    static JsonObject summary(List<FieldServer.Ping> all, String day) {
        List<FieldServer.Ping> pings = new ArrayList<>();
        for (FieldServer.Ping p : all) if (p.recorded_at.startsWith(day)) pings.add(p);
        pings.sort(Comparator.comparing(p -> p.recorded_at));
        List<Step> steps = new ArrayList<>();
        for (int i = 1; i < pings.size(); i++) {
            Step s = new Step();
            s.from = pings.get(i - 1);
            s.to = pings.get(i);
            s.km = haversineKm(s.from.lat, s.from.lng, s.to.lat, s.to.lng);
            s.minutes = (FieldServer.parse(s.to.recorded_at) - FieldServer.parse(s.from.recorded_at)) / 60000.0;
            s.kmh = s.minutes > 0 ? s.km / (s.minutes / 60.0) : 0;
            s.moving = s.kmh > FieldServer.MOVING_KMH;
            steps.add(s);
        }

        // Halts: runs of stationary steps lasting at least HALT_MIN_MINUTES
        JsonArray halts = new JsonArray();
        List<int[]> haltRanges = new ArrayList<>();
        for (int i = 0; i < steps.size(); ) {
            if (steps.get(i).moving) { i++; continue; }
            int j = i;
            double minutes = 0;
            while (j < steps.size() && !steps.get(j).moving) minutes += steps.get(j++).minutes;
            if (minutes >= FieldServer.HALT_MIN_MINUTES) {
                haltRanges.add(new int[]{i, j});
                JsonObject h = new JsonObject();
                h.addProperty("halt_number", haltRanges.size());
                h.addProperty("start_time_12h", time12(steps.get(i).from.recorded_at));
                h.addProperty("end_time_12h", time12(steps.get(j - 1).to.recorded_at));
                h.addProperty("duration_minutes", (int) Math.round(minutes));
                h.addProperty("lat", steps.get(i).from.lat);
                h.addProperty("lng", steps.get(i).from.lng);
                halts.add(h);
            }
            i = j;
        }

        // Legs: the stretches before, between and after the halts that hold movement
        JsonArray legs = new JsonArray();
        int legStart = 0;
        for (int h = 0; h <= haltRanges.size(); h++) {
            int legEnd = h < haltRanges.size() ? haltRanges.get(h)[0] : steps.size();
            double km = 0, minutes = 0, top = 0, movingMinutes = 0;
            for (int k = legStart; k < legEnd; k++) {
                Step s = steps.get(k);
                minutes += s.minutes;
                if (s.moving) { km += s.km; movingMinutes += s.minutes; top = Math.max(top, s.kmh); }
            }
            if (movingMinutes > 0) {
                JsonObject leg = new JsonObject();
                leg.addProperty("leg_number", legs.size() + 1);
                leg.addProperty("departure_time_12h", time12(steps.get(legStart).from.recorded_at));
                leg.addProperty("arrival_time_12h", time12(steps.get(legEnd - 1).to.recorded_at));
                leg.addProperty("distance_km", round2(km));
                leg.addProperty("duration_minutes", (int) Math.round(minutes));
                leg.addProperty("top_speed_kmh", round2(top));
                leg.addProperty("avg_speed_kmh", round2(km / (movingMinutes / 60.0)));
                leg.addProperty("destination_halt", h < haltRanges.size() ? String.valueOf(h + 1) : "—");
                legs.add(leg);
            }
            if (h < haltRanges.size()) legStart = haltRanges.get(h)[1];
        }

        double km = 0, moving = 0, stopped = 0, top = 0;
        for (Step s : steps) {
            if (s.moving) { km += s.km; moving += s.minutes; top = Math.max(top, s.kmh); } else stopped += s.minutes;
        }
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.addProperty("date", day);
        r.addProperty("total_distance_km", round2(km));
        r.addProperty("total_moving_minutes", (int) Math.round(moving));
        r.addProperty("total_stoppage_minutes", (int) Math.round(stopped));
        r.addProperty("top_speed_kmh", round2(top));
        r.addProperty("avg_moving_speed_kmh", moving > 0 ? round2(km / (moving / 60.0)) : 0.0);
        r.addProperty("halts_count", halts.size());
        r.add("halts", halts);
        r.add("legs", legs);
        return r;
    }

    static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    private static String time12(String istTime) {
        return FieldServer.ist("hh:mm a").format(new Date(FieldServer.parse(istTime)));
    }
}
