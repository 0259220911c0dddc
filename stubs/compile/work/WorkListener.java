// Stand-in for a WorkManager internal that R8 merged into the app (library-internal fragment): called members only, no behaviour.
package work;

public interface WorkListener {
    void onExecuted(common.WorkId workId, boolean needsReschedule);
}
